/*
 * Stores and reads Contact rows in the contact table of a Room database. The constructor builds
 * three statement adapters over one shared RoomDatabase: insert, delete by id and update by id.
 * The write methods run these adapters inside a transaction that commits only when no statement
 * threw. The read methods bind an address (or nothing), run a SELECT through DBUtil.query and copy
 * cursor rows into Contact, NameTuple or avatar bytes, finding each column by name. The two
 * observe methods give the invalidation tracker a Callable that re-runs the same query whenever
 * the contact table changes.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galverex.chat.model.bean.Contact;
import com.galverex.chat.model.bean.NameTuple;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements ContactDao over a single database handle. Each public method either runs one of the
 * prepared adapters in a transaction or maps query rows into objects, so none of them keeps state
 * between calls beyond the adapters built in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDaoImpl implements ContactDao {
    // Database handle passed to the constructor. All transactions, queries and change tracking in
    // this class go through it, so every adapter and query here reads and writes the same
    // database.
    public final RoomDatabase __db;

    // Runs the INSERT OR ABORT statement for one Contact at a time. The bind method fills the ten
    // placeholders from the Contact's getters in column order.
    public final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

    // Runs a DELETE keyed only on id. Only the id of each Contact is read; the rest of the object
    // has no effect on which row goes.
    public final EntityDeletionOrUpdateAdapter<Contact> __deletionAdapterOfContact;

    // Runs an UPDATE that rewrites all ten columns of the row whose id equals the Contact's id.
    // Eleven placeholders are bound: ten values plus the id again in the WHERE clause.
    public final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

    // Only wires the adapters to the given database and runs no query itself. Each adapter pairs
    // the SQL from createQuery with a bind method that numbers its placeholders in the same order
    // as the columns in that SQL.
    public ContactDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a contact whose id was never set is
                // inserted without the literal 0 as its key. Any other id, say 7, is passed
                // through and inserted as 7. OR ABORT makes a constraint conflict throw instead of
                // silently replacing a row.
                return "INSERT OR ABORT INTO `Contact` (`id`,`avatar`,`nick_name`,`alias`,`remark`,`addr`,`index_tag`,`is_selected`,`balance`,`isFriend`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contact value) {
                // Placeholder numbers follow the column list in the INSERT text. Adding a column
                // there means renumbering every bind after it.
                stmt.bindLong(1, value.getId());
                // A null byte array or string must go through bindNull, because the typed bind
                // calls take a value. The same null check repeats for each nullable column below.
                if (value.getAvatar() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, value.getAvatar());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNickName());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlias());
                }
                if (value.getRemark() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRemark());
                }
                if (value.getAddr() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAddr());
                }
                if (value.getIndexTag() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIndexTag());
                }
                // The booleans are stored as integers: true becomes 1 and false becomes 0. The
                // readers below turn any nonzero value back into true.
                final int _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                // Balance is bound as a long, and the readers read it back with getLong, so no
                // precision is lost in either direction.
                stmt.bindLong(9, value.getBalance());
                final int _tmp_1 = value.isFriend() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
            }
        };
        this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
            @Override
            public String createQuery() {
                // Only the id identifies the row to delete. A Contact whose id matches no row
                // deletes nothing and raises no error.
                return "DELETE FROM `Contact` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contact value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
            @Override
            public String createQuery() {
                // The id is both set and matched. Because the same getId value fills both
                // placeholders, the row keeps its key; only the other nine columns actually
                // change.
                return "UPDATE OR ABORT `Contact` SET `id` = ?,`avatar` = ?,`nick_name` = ?,`alias` = ?,`remark` = ?,`addr` = ?,`index_tag` = ?,`is_selected` = ?,`balance` = ?,`isFriend` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contact value) {
                // The bind order mirrors the INSERT binder for placeholders 1 to 10. Keep the two
                // in step when the column list changes.
                stmt.bindLong(1, value.getId());
                if (value.getAvatar() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, value.getAvatar());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNickName());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlias());
                }
                if (value.getRemark() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRemark());
                }
                if (value.getAddr() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAddr());
                }
                if (value.getIndexTag() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIndexTag());
                }
                final int _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                stmt.bindLong(9, value.getBalance());
                final int _tmp_1 = value.isFriend() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                // The eleventh placeholder is the WHERE id. An id with no matching row leaves the
                // table unchanged without an error.
                stmt.bindLong(11, value.getId());
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void insert(Contact contact) {
        // Both checks throw before any SQL runs. The first rejects a call from inside a suspending
        // transaction. The second rejects a call on the main thread unless the database was built
        // to allow it. Callers must therefore invoke this method from a background thread.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        // The insert runs inside a transaction so that a failed INSERT OR ABORT leaves the
        // database as it was. The exception then propagates to the caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfContact.insert(contact);
            // Success is marked only after the adapter returned. If insert throws, this line is
            // skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs on every path. It commits if setTransactionSuccessful was
            // reached and rolls back otherwise, so the transaction is never left open.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Contact... contacts) {
        // The same thread guards as insert apply. Deletion must not run on the main thread.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handleMultiple executes the delete once per contact, all within one transaction. An
            // empty array deletes nothing and still commits. If the third of five deletions
            // throws, the first two are rolled back as well.
            __deletionAdapterOfContact.handleMultiple(contacts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Contact... contacts) {
        // The same thread guards as insert apply before any row is touched.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Each contact is updated by its own id in a single transaction. For example, updating
            // contacts with ids 3 and 9 rewrites both rows or, if one statement throws, neither.
            __updateAdapterOfContact.handleMultiple(contacts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Contact findContact(String addr) {
        // The match is an exact string equality on addr. A null address binds NULL, and in SQL
        // addr = NULL is never true, so a null argument always yields no row and a null result.
        final String _sql = "SELECT * FROM contact WHERE addr = ?";
        // The query object holds one argument slot. It is taken from a shared pool and must be
        // released, which the finally block does after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (addr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addr);
        }
        // Only the suspending-transaction check runs here. Unlike the write methods, no
        // transaction is opened for a single read.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before reading rows, so the column
            // order returned by SELECT * does not matter. A column missing from the result throws
            // instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "addr");
            final int _cursorIndexOfIndexTag = CursorUtil.getColumnIndexOrThrow(_cursor, "index_tag");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriend");
            final Contact _result;
            // Only the first row is read. If several contacts share the address, one of them is
            // returned and the rest are ignored. If none match, the method returns null.
            if (_cursor.moveToFirst()) {
                final byte[] _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getBlob(_cursorIndexOfAvatar);
                }
                final String _tmpNickName;
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    _tmpNickName = null;
                } else {
                    _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                final String _tmpAddr;
                if (_cursor.isNull(_cursorIndexOfAddr)) {
                    _tmpAddr = null;
                } else {
                    _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
                }
                final String _tmpIndexTag;
                if (_cursor.isNull(_cursorIndexOfIndexTag)) {
                    _tmpIndexTag = null;
                } else {
                    _tmpIndexTag = _cursor.getString(_cursorIndexOfIndexTag);
                }
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                // Any nonzero integer counts as selected. A stored 1 or 2 both read as true; only
                // 0 reads as false.
                _tmpSelected = _tmp != 0;
                final long _tmpBalance;
                _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
                final boolean _tmpFriend;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFriend);
                _tmpFriend = _tmp_1 != 0;
                // The Contact constructor takes every column except id, so the key has to be
                // copied in with setId right after construction.
                _result = new Contact(_tmpAvatar,_tmpNickName,_tmpAlias,_tmpRemark,_tmpAddr,_tmpIndexTag,_tmpSelected,_tmpBalance,_tmpFriend);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. The finally block
            // also covers the path where a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public NameTuple findNameTuple(String addr) {
        // Only the two name columns are fetched, which avoids reading the avatar blob when a
        // caller needs just names. The lookup uses the same exact addr match as findContact.
        final String _sql = "SELECT nick_name,alias FROM contact WHERE addr = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (addr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addr);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final NameTuple _result;
            // Returns null when no row matches. A found row can still produce a NameTuple whose
            // two fields are both null, so callers must check the tuple and its fields separately.
            if (_cursor.moveToFirst()) {
                final String _tmpNickName;
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    _tmpNickName = null;
                } else {
                    _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                _result = new NameTuple(_tmpNickName,_tmpAlias);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public byte[] getAvatar(String addr) {
        // The query selects a single column, which is why the cursor is read at index 0 below
        // instead of by name.
        final String _sql = "SELECT avatar FROM contact WHERE addr = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (addr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addr);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final byte[] _result;
            // A null result means either that no contact has this address or that the contact's
            // avatar column is NULL. The return value alone does not tell these apart.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getBlob(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<com.galverex.chat.model.bean.Contact> getContacts() {
        final String _sql = "SELECT * FROM contact";
        // A query with zero argument slots, since the SELECT has no placeholders. It is still
        // pooled and released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "addr");
            final int _cursorIndexOfIndexTag = CursorUtil.getColumnIndexOrThrow(_cursor, "index_tag");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriend");
            // The list is sized from the row count up front. An empty table returns an empty list,
            // never null.
            final List<com.galverex.chat.model.bean.Contact> _result = new ArrayList<com.galverex.chat.model.bean.Contact>(_cursor.getCount());
            // A new cursor sits before the first row, so moveToNext both advances and ends the
            // loop once the rows run out.
            while(_cursor.moveToNext()) {
                final com.galverex.chat.model.bean.Contact _item;
                final byte[] _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getBlob(_cursorIndexOfAvatar);
                }
                final String _tmpNickName;
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    _tmpNickName = null;
                } else {
                    _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                final String _tmpAddr;
                if (_cursor.isNull(_cursorIndexOfAddr)) {
                    _tmpAddr = null;
                } else {
                    _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
                }
                final String _tmpIndexTag;
                if (_cursor.isNull(_cursorIndexOfIndexTag)) {
                    _tmpIndexTag = null;
                } else {
                    _tmpIndexTag = _cursor.getString(_cursorIndexOfIndexTag);
                }
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp != 0;
                final long _tmpBalance;
                _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
                final boolean _tmpFriend;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFriend);
                _tmpFriend = _tmp_1 != 0;
                // Each row becomes a fresh Contact with its id set afterwards, the same way as in
                // findContact. The rows are appended in the order the cursor returns them.
                _item = new com.galverex.chat.model.bean.Contact(_tmpAvatar,_tmpNickName,_tmpAlias,_tmpRemark,_tmpAddr,_tmpIndexTag,_tmpSelected,_tmpBalance,_tmpFriend);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<com.galverex.chat.model.bean.Contact>> observeContacts() {
        // The query text is the same as getContacts, but here it runs again on each change instead
        // of once.
        final String _sql = "SELECT * FROM contact";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker watches the contact table, and the false argument means the query is not
        // wrapped in a transaction. Room runs call when the LiveData becomes active and again
        // after each write that invalidates the table, then posts the new list to observers.
        return __db.getInvalidationTracker().createLiveData(new String[]{"contact"}, false, new Callable<List<com.galverex.chat.model.bean.Contact>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<com.galverex.chat.model.bean.Contact> call() throws Exception {
                // Each run opens its own cursor and closes it in finally but leaves the statement
                // open, so later invalidations can reuse it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                    final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "addr");
                    final int _cursorIndexOfIndexTag = CursorUtil.getColumnIndexOrThrow(_cursor, "index_tag");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriend");
                    // Mapping matches getContacts. An empty table posts an empty list to
                    // observers.
                    final List<com.galverex.chat.model.bean.Contact> _result = new ArrayList<com.galverex.chat.model.bean.Contact>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final com.galverex.chat.model.bean.Contact _item;
                        final byte[] _tmpAvatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _tmpAvatar = null;
                        } else {
                            _tmpAvatar = _cursor.getBlob(_cursorIndexOfAvatar);
                        }
                        final String _tmpNickName;
                        if (_cursor.isNull(_cursorIndexOfNickName)) {
                            _tmpNickName = null;
                        } else {
                            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                        }
                        final String _tmpAlias;
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        final String _tmpRemark;
                        if (_cursor.isNull(_cursorIndexOfRemark)) {
                            _tmpRemark = null;
                        } else {
                            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                        }
                        final String _tmpAddr;
                        if (_cursor.isNull(_cursorIndexOfAddr)) {
                            _tmpAddr = null;
                        } else {
                            _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
                        }
                        final String _tmpIndexTag;
                        if (_cursor.isNull(_cursorIndexOfIndexTag)) {
                            _tmpIndexTag = null;
                        } else {
                            _tmpIndexTag = _cursor.getString(_cursorIndexOfIndexTag);
                        }
                        final boolean _tmpSelected;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp != 0;
                        final long _tmpBalance;
                        _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
                        final boolean _tmpFriend;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfFriend);
                        _tmpFriend = _tmp_1 != 0;
                        _item = new com.galverex.chat.model.bean.Contact(_tmpAvatar,_tmpNickName,_tmpAlias,_tmpRemark,_tmpAddr,_tmpIndexTag,_tmpSelected,_tmpBalance,_tmpFriend);
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<com.galverex.chat.model.bean.Contact> observeContact(String addr) {
        // The address is bound once, when the LiveData is created. To watch a different address,
        // call this method again.
        final String _sql = "SELECT * FROM contact WHERE addr = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (addr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addr);
        }
        // Any change to the contact table re-runs the query, including changes to rows with other
        // addresses, so observers may receive an equal Contact again.
        return __db.getInvalidationTracker().createLiveData(new String[]{"contact"}, false, new Callable<com.galverex.chat.model.bean.Contact>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public com.galverex.chat.model.bean.Contact call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                    final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "addr");
                    final int _cursorIndexOfIndexTag = CursorUtil.getColumnIndexOrThrow(_cursor, "index_tag");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriend");
                    final com.galverex.chat.model.bean.Contact _result;
                    // If the contact is deleted or never existed, this run yields null and
                    // observers receive null. As in findContact, only the first matching row is
                    // used.
                    if (_cursor.moveToFirst()) {
                        final byte[] _tmpAvatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _tmpAvatar = null;
                        } else {
                            _tmpAvatar = _cursor.getBlob(_cursorIndexOfAvatar);
                        }
                        final String _tmpNickName;
                        if (_cursor.isNull(_cursorIndexOfNickName)) {
                            _tmpNickName = null;
                        } else {
                            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                        }
                        final String _tmpAlias;
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        final String _tmpRemark;
                        if (_cursor.isNull(_cursorIndexOfRemark)) {
                            _tmpRemark = null;
                        } else {
                            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                        }
                        final String _tmpAddr;
                        if (_cursor.isNull(_cursorIndexOfAddr)) {
                            _tmpAddr = null;
                        } else {
                            _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
                        }
                        final String _tmpIndexTag;
                        if (_cursor.isNull(_cursorIndexOfIndexTag)) {
                            _tmpIndexTag = null;
                        } else {
                            _tmpIndexTag = _cursor.getString(_cursorIndexOfIndexTag);
                        }
                        final boolean _tmpSelected;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp != 0;
                        final long _tmpBalance;
                        _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
                        final boolean _tmpFriend;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfFriend);
                        _tmpFriend = _tmp_1 != 0;
                        _result = new com.galverex.chat.model.bean.Contact(_tmpAvatar,_tmpNickName,_tmpAlias,_tmpRemark,_tmpAddr,_tmpIndexTag,_tmpSelected,_tmpBalance,_tmpFriend);
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
