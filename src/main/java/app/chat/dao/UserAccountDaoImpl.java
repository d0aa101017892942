/*
 * Persists UserAccount rows through Room and finds them by accountId. insert and update each run
 * one adapter inside a transaction, and findAccount reads a single row back into a UserAccount.
 * Both adapters bind the same six values in the same order, with the nullable address, name and
 * avatar bound as SQL NULL when absent. The update binder adds a seventh value, the id again, for
 * its WHERE clause. All three methods share the RoomDatabase given to the constructor.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galverex.chat.model.bean.UserAccount;

/**
 * Room-style DAO for the `userAccount` table: id, nonce, accountId (the account's address), name,
 * avatar, balance. accountId is unique, so REPLACE overwrites the stored row of the same address.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserAccountDaoImpl implements UserAccountDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<UserAccount> __insertionAdapterOfUserAccount;

    public final EntityDeletionOrUpdateAdapter<UserAccount> __updateAdapterOfUserAccount;

    public UserAccountDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserAccount = new EntityInsertionAdapter<UserAccount>(__db) {
            @Override
            public String createQuery() {
                // Under REPLACE, a row that breaks a uniqueness constraint is deleted before the
                // new one goes in. An account with id 7 therefore overwrites an existing row 7,
                // while an id of 0 becomes NULL and gets a fresh rowid.
                return "INSERT OR REPLACE INTO `userAccount` (`id`,`nonce`,`accountId`,`name`,`avatar`,`balance`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserAccount value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getNonce());
                // getAddr supplies the accountId column; this order must match the third
                // placeholder.
                if (value.getAddr() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAddr());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, value.getAvatar());
                }
                stmt.bindLong(6, value.getBalance());
            }
        };
        this.__updateAdapterOfUserAccount = new EntityDeletionOrUpdateAdapter<UserAccount>(__db) {
            @Override
            public String createQuery() {
                // id is both set and matched, and binder slots 1 and 7 both take getId. The row
                // keeps its id, and an account whose id has no stored row changes nothing.
                return "UPDATE OR REPLACE `userAccount` SET `id` = ?,`nonce` = ?,`accountId` = ?,`name` = ?,`avatar` = ?,`balance` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserAccount value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getNonce());
                if (value.getAddr() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAddr());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, value.getAvatar());
                }
                stmt.bindLong(6, value.getBalance());
                // Example: an account with id 5 runs SET id = 5 ... WHERE id = 5, so only nonce,
                // accountId, name, avatar and balance change.
                stmt.bindLong(7, value.getId());
            }
        };
    }

    @Override
    public void insert(UserAccount account) {
        __db.assertNotSuspendingTransaction();
        // The transaction is committed only if handle returns normally; an exception skips
        // setTransactionSuccessful and endTransaction rolls back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserAccount.insert(account);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(UserAccount account) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so a missing id
            // goes unnoticed by the caller.
            __updateAdapterOfUserAccount.handle(account);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public UserAccount findAccount(String key) {
        final String _sql = "SELECT * FROM userAccount where accountId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, and in SQL accountId = NULL is never true, so findAccount(null)
        // always returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        // false requests no cursor copy and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
            final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final UserAccount _result;
            // Only the first row is read; with no ORDER BY, the row chosen among duplicates is
            // whatever SQLite returns first.
            if (_cursor.moveToFirst()) {
                final long _tmpNonce = _cursor.getLong(_cursorIndexOfNonce);
                final String _tmpAddr;
                if (_cursor.isNull(_cursorIndexOfAddr)) {
                    _tmpAddr = null;
                } else {
                    _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final byte[] _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getBlob(_cursorIndexOfAvatar);
                }
                final long _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
                // The constructor takes no id, so it is set from the row afterwards.
                _result = new UserAccount(_tmpNonce, _tmpAddr, _tmpName, _tmpAvatar, _tmpBalance);
                _result.setId(_cursor.getLong(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, and both happen
            // even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
