/*
 * Stores and reads chat messages in one SQLite table through Room. Adapters built in the
 * constructor turn a Message into bound arguments for insert, update and delete. Fixed SQL
 * statements mark messages read, change the sent status of old messages and delete by time. Each
 * write checks its calling context and runs inside its own transaction, so a statement that throws
 * leaves the table unchanged. Readers run a query, look up every column index once, then rebuild
 * each Message with the same converter that encoded its enums, setting the id last. observePage
 * wraps the same row mapping in a Flow that runs again when the table changes.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.galverex.chat.db.converter.MessageConverter;
import com.galverex.chat.model.bean.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Maps Message objects to and from rows of the `Message` table. SQLite matches table and column
 * names without regard to case, so the lower-case `message` and the `unRead` spelling in the
 * hand-written queries refer to the same table and `unread` column that the adapters use.
 */
public final class MessageDaoImpl implements MessageDao {
    /**
     * The database that every adapter, shared statement and query runs against. Its transaction
     * calls and context checks wrap each write below.
     */
    public final RoomDatabase __db;

    /**
     * One converter instance serves both the binders and the readers. An enum's stored int and its
     * decoded value therefore come from the same pair of mappings.
     */
    public final MessageConverter converter = new MessageConverter();

    /**
     * Built once in the constructor and reused for every insert. Its SQL and binder fix the column
     * order that the update binder repeats.
     */
    public final EntityInsertionAdapter<Message> __insertionAdapter;

    /**
     * Matches rows by id alone. delete runs it once for each message passed in.
     */
    public final EntityDeletionOrUpdateAdapter<Message> __deletionAdapter;

    /**
     * Rewrites every column of the row whose id equals the passed message's id.
     */
    public final EntityDeletionOrUpdateAdapter<Message> __updateAdapter;

    /**
     * acquire hands out a compiled statement, reusing the cached one when no other caller holds
     * it. release hands it back. Each method below binds its own arguments between those two
     * calls.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkRead;

    public final SharedSQLiteStatement __preparedStmtOfMarkAllRead;

    /**
     * Takes the new status as its first argument and the time bound as its second, in the order of
     * the two placeholders.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Uses the same strict time bound that getBefore uses for reading, so the two agree on which
     * rows lie before a given time.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    /**
     * Only creates the adapters and shared statements. None of them compiles or runs SQL until a
     * method below first uses it.
     */
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // insertAndReturnId compiles this SQL, calls bind with the message, executes the insert
        // and returns the new rowid.
        this.__insertionAdapter = new EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // The thirteen placeholders follow the column list in order, and the binder below
                // must use the same positions. nullif sends an id of 0 as NULL rather than as the
                // literal key 0. OR ABORT makes a constraint conflict fail this statement and undo
                // its changes, instead of skipping or replacing the row.
                return "INSERT OR ABORT INTO `Message` (`id`,`id_conversation`,`from`,`to`,`direction`,`sent_status`,`type`,`data`,`unread`,`time`,`uri`,`hash`,`key`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                // Positions 1 to 13 must match the column order in the SQL above. A shifted index
                // would store a value in the wrong column, and SQLite's loose typing would not
                // reject it.
                stmt.bindLong(1, value.getId());
                // The conversation id is a primitive long, so it is bound directly with no null
                // branch, unlike the text and blob fields that follow.
                stmt.bindLong(2, value.getConversationId());
                // Nullable fields are bound as SQL NULL explicitly, because the string and blob
                // bind methods take non-null values.
                if (value.getFrom() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrom());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTo());
                }
                // Enums are stored as the ints the converter produces, and readers decode them
                // with the converter's reverse functions. Both directions must stay paired, or
                // stored rows will decode to different values.
                stmt.bindLong(5, converter.messageDirection2Int(value.getDirection()));
                stmt.bindLong(6, converter.sentStatus2Int(value.getSentStatus()));
                stmt.bindLong(7, converter.type2Int(value.getType()));
                if (value.getData() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindBlob(8, value.getData());
                }
                // Stored as 1 or 0. Readers treat any non-zero value as true.
                stmt.bindLong(9, value.getUnread() ? 1 : 0);
                // Time is stored as the raw long. The ORDER BY clauses and the strict time
                // comparisons in the statements and queries below work on this value as it is.
                stmt.bindLong(10, value.getTime());
                if (value.getUri() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUri());
                }
                if (value.getHash() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getHash());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindBlob(13, value.getKey());
                }
            }
        };
        // handleMultiple binds and runs this statement once for each message. An id that matches
        // no row deletes nothing and raises no error.
        this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // Only the id is matched, so every other field of the passed Message is ignored.
                return "DELETE FROM `Message` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // The update binder repeats the insert binder position by position. A column added to one
        // must be added to the other in the same slot, and the WHERE position moves up by one.
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // Fourteen placeholders: 1 to 13 set every column, and 14 selects the row by id.
                // Both positions take getId(), so the id column is rewritten with its own value
                // and a row's key cannot change through this statement.
                return "UPDATE OR ABORT `Message` SET `id` = ?,`id_conversation` = ?,`from` = ?,`to` = ?,`direction` = ?,`sent_status` = ?,`type` = ?,`data` = ?,`unread` = ?,`time` = ?,`uri` = ?,`hash` = ?,`key` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getConversationId());
                if (value.getFrom() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrom());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTo());
                }
                stmt.bindLong(5, converter.messageDirection2Int(value.getDirection()));
                stmt.bindLong(6, converter.sentStatus2Int(value.getSentStatus()));
                stmt.bindLong(7, converter.type2Int(value.getType()));
                if (value.getData() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindBlob(8, value.getData());
                }
                stmt.bindLong(9, value.getUnread() ? 1 : 0);
                stmt.bindLong(10, value.getTime());
                if (value.getUri() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUri());
                }
                if (value.getHash() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getHash());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindBlob(13, value.getKey());
                }
                // Must be the same id as position 1, since the WHERE clause uses it to find the
                // row to rewrite.
                stmt.bindLong(14, value.getId());
            }
        };
        this.__preparedStmtOfMarkRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the unread flag for one conversation only. Messages in other
                // conversations keep theirs.
                String _query = "UPDATE message SET unRead = 0 WHERE id_conversation = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfMarkAllRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the unread flag on every message in every conversation. No rows are
                // removed.
                String _query = "UPDATE message SET unRead = 0 ";
                return _query;
            }
        };
        // Example: updateStatus(s, 1000) sets a row with time 999 and stored status 10 to s. A row
        // with time 1000, or a row with time 999 and status 11, keeps its status.
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows still at stored status 10 with a time strictly below the bound are
                // changed; `==` is SQLite's alternate equality operator. Rows at another status,
                // or at exactly the given time, are left alone.
                String _query = "UPDATE message SET sent_status =? WHERE time < ? and sent_status == 10";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so this removes every message in all conversations.
                String _query = "DELETE FROM message";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Strict less-than, so a message whose time equals the bound survives.
                String _query = "DELETE FROM message WHERE time < ?";
                return _query;
            }
        };
    }

    /**
     * Returns the rowid that SQLite gives the new row. The passed Message keeps the id it had, so
     * a caller that inserted with id 0 must use the returned value to refer to the row later.
     */
    @Override
    public long insert(Message value) {
        // Both context checks run before beginTransaction, so a call they reject fails with
        // nothing written and no transaction left open.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Under OR ABORT a constraint conflict throws here. The exception skips
            // setTransactionSuccessful, so endTransaction in the finally block rolls the insert
            // back and the exception reaches the caller.
            long _result = __insertionAdapter.insertAndReturnId(value);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes every message passed in within one transaction. If one deletion throws, none of them
     * stays deleted. An empty array commits a transaction that changes nothing.
     */
    @Override
    public void delete(Message... message) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handleMultiple returns the number of rows it removed, but that count is dropped
            // here. Callers cannot tell whether any of the ids existed.
            __deletionAdapter.handleMultiple(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Like delete, the whole array is rewritten in one transaction. A message whose id matches no
     * stored row changes nothing and is not inserted.
     */
    @Override
    public void update(Message... message) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // A conflict on any element aborts that statement and throws. The commit is then
            // skipped, which also undoes the updates already applied to earlier elements of the
            // array.
            __updateAdapter.handleMultiple(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A conversation id that has no messages changes zero rows and is not an error.
     */
    @Override
    public void markRead(long conversationId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
        int _argIndex = 1;
        // The conversation id is bound before the transaction begins. The finally block ends the
        // transaction first and only then returns the statement for reuse, whether the update
        // succeeded or threw.
        _stmt.bindLong(_argIndex, conversationId);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // free the shared statement for reuse
            __preparedStmtOfMarkRead.release(_stmt);
        }
    }

    /**
     * Uses a catch block in place of finally. On failure the catch ends the transaction and
     * releases the statement, then rethrows. On success the two lines after the block do the same,
     * so the transaction is ended before the statement is released on both paths.
     */
    @Override
    public void markAllRead() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllRead.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } catch (Throwable e) {
            __db.endTransaction();
            __preparedStmtOfMarkAllRead.release(_stmt);
            throw e;
        }
        __db.endTransaction();
        // free the shared statement for reuse
        __preparedStmtOfMarkAllRead.release(_stmt);
    }

    /**
     * The time bound is compared raw against the stored time. Only rows that still hold the stored
     * status 10 are candidates for the change.
     */
    @Override
    public void updateStatus(int status, long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // The status is bound as the raw int, without the converter. Readers decode this column
        // with int2SentStatus, so the int passed here has to be one that sentStatus2Int produces
        // for the intended status.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, time);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows changed, but the count is dropped. Callers
            // get no sign of whether any row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // free the shared statement for reuse
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    /**
     * Removes every row with one statement inside a transaction. Its catch block and the lines
     * after it end the transaction and release the statement on failure and on success alike, as
     * markAllRead does.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } catch (Throwable e) {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
            throw e;
        }
        __db.endTransaction();
        // free the shared statement for reuse
        __preparedStmtOfDeleteAll.release(_stmt);
    }

    /**
     * Example: deleteBefore(5000) removes rows whose stored time is 4999 or less and keeps a row
     * stored at exactly 5000.
     */
    @Override
    public void deleteBefore(long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // free the shared statement for reuse
            __preparedStmtOfDeleteBefore.release(_stmt);
        }
    }

    /**
     * Returns one page of a conversation, newest first. LIMIT ?,? takes the offset and then the
     * row count, so findPage(c, 20, 10) skips the 20 newest messages and returns the next 10. An
     * offset past the end returns an empty list. In SQLite a negative count means no upper bound,
     * so a count of -1 returns every message from the offset on.
     */
    @Override
    public List<Message> findPage(long conversationId, int start, int count) {
        // Time is the only sort key, so messages with equal time have no defined order among
        // themselves.
        final String _sql = "SELECT * FROM message WHERE id_conversation = ?  ORDER BY time DESC LIMIT ?,?";
        // Takes a pooled query object sized for three arguments. The release in the finally block
        // returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, start);
        _argIndex = 3;
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        // The false argument asks for the cursor as the query returns it rather than a copy. The
        // null passes no cancellation signal, so nothing outside can stop the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once, before the loop. A missing column
            // throws here, before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_conversation");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            // getCount only sizes the list up front; the list holds exactly the rows iterated.
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            // Each row becomes a new Message. Nullable text and blob columns are checked with
            // isNull first, so a SQL NULL ends up as a null field.
            while (_cursor.moveToNext()) {
                final Message _item;
                final long _tmpConversationId;
                _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final Message.MessageDirection _tmpDirection;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDirection);
                _tmpDirection = converter.int2messageDirection(_tmp);
                final Message.SentStatus _tmpSentStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSentStatus);
                _tmpSentStatus = converter.int2SentStatus(_tmp_1);
                final Message.Type _tmpType;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                _tmpType = converter.int2Type(_tmp_2);
                final byte[] _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getBlob(_cursorIndexOfData);
                }
                final boolean _tmpUnread;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfUnread);
                // Any non-zero stored value reads as unread.
                _tmpUnread = _tmp_3 != 0;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null;
                } else {
                    _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final byte[] _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getBlob(_cursorIndexOfKey);
                }
                // The constructor takes no id, so the key is set afterwards. Update and delete
                // match on id, so every returned message needs the id read here.
                _item = new Message(_tmpConversationId,_tmpFrom,_tmpTo,_tmpDirection,_tmpSentStatus,_tmpType,_tmpData,_tmpUnread,_tmpTime,_tmpUri,_tmpHash,_tmpKey);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the bound statement are both released even when reading throws. The
            // list is fully built before return, so callers never hold the cursor.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Flow of the newest limit messages of one conversation. Room runs call when the
     * Flow is collected and again after any write to the message table. An insert, update or
     * delete in another conversation therefore also produces a fresh list, which may equal the
     * last one.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<List<Message>> observePage(long conversationId, int limit) {
        // The offset is fixed at 0, so the window starts at the newest message and only the limit
        // sets its size.
        final String _sql = "SELECT * FROM message WHERE id_conversation = ?  ORDER BY time DESC LIMIT 0,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, conversationId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        // The false argument runs each query outside a transaction. The one-element array names
        // the only table whose changes make the query run again.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message"}, new Callable<List<Message>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<Message> call() throws Exception {
                // The conversation id and limit were bound once, before the Flow was built.
                // Showing another conversation or a larger window needs a new call to observePage.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_conversation");
                    final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
                    final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
                    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
                    final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
                    final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    // Maps rows the same way as findPage. This mapping is repeated in findPage,
                    // observePage, findById and getBefore, and a column change must be made in all
                    // four.
                    final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Message _item;
                        final long _tmpConversationId;
                        _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                        final String _tmpFrom;
                        if (_cursor.isNull(_cursorIndexOfFrom)) {
                            _tmpFrom = null;
                        } else {
                            _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                        }
                        final String _tmpTo;
                        if (_cursor.isNull(_cursorIndexOfTo)) {
                            _tmpTo = null;
                        } else {
                            _tmpTo = _cursor.getString(_cursorIndexOfTo);
                        }
                        final Message.MessageDirection _tmpDirection;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDirection);
                        _tmpDirection = converter.int2messageDirection(_tmp);
                        final Message.SentStatus _tmpSentStatus;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSentStatus);
                        _tmpSentStatus = converter.int2SentStatus(_tmp_1);
                        final Message.Type _tmpType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = converter.int2Type(_tmp_2);
                        final byte[] _tmpData;
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _tmpData = null;
                        } else {
                            _tmpData = _cursor.getBlob(_cursorIndexOfData);
                        }
                        final boolean _tmpUnread;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfUnread);
                        _tmpUnread = _tmp_3 != 0;
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        final String _tmpUri;
                        if (_cursor.isNull(_cursorIndexOfUri)) {
                            _tmpUri = null;
                        } else {
                            _tmpUri = _cursor.getString(_cursorIndexOfUri);
                        }
                        final String _tmpHash;
                        if (_cursor.isNull(_cursorIndexOfHash)) {
                            _tmpHash = null;
                        } else {
                            _tmpHash = _cursor.getString(_cursorIndexOfHash);
                        }
                        final byte[] _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getBlob(_cursorIndexOfKey);
                        }
                        _item = new Message(_tmpConversationId,_tmpFrom,_tmpTo,_tmpDirection,_tmpSentStatus,_tmpType,_tmpData,_tmpUnread,_tmpTime,_tmpUri,_tmpHash,_tmpKey);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays open for the next run.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Message findById(long id) {
        // At most one row is read. When no message has this id, the method returns null.
        final String _sql = "SELECT * FROM message WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_conversation");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final Message _result;
            // Only the first row is mapped. An empty cursor takes the else branch, and null is
            // returned after the cursor and statement are released.
            if(_cursor.moveToFirst()) {
                final long _tmpConversationId;
                _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final Message.MessageDirection _tmpDirection;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDirection);
                _tmpDirection = converter.int2messageDirection(_tmp);
                final Message.SentStatus _tmpSentStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSentStatus);
                _tmpSentStatus = converter.int2SentStatus(_tmp_1);
                final Message.Type _tmpType;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                _tmpType = converter.int2Type(_tmp_2);
                final byte[] _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getBlob(_cursorIndexOfData);
                }
                final boolean _tmpUnread;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfUnread);
                _tmpUnread = _tmp_3 != 0;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null;
                } else {
                    _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final byte[] _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getBlob(_cursorIndexOfKey);
                }
                _result = new Message(_tmpConversationId,_tmpFrom,_tmpTo,_tmpDirection,_tmpSentStatus,_tmpType,_tmpData,_tmpUnread,_tmpTime,_tmpUri,_tmpHash,_tmpKey);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // As in the other readers, the id is read from the row. The returned message can
                // be passed straight to update or delete, which match on it.
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same strict bound as deleteBefore. For one time value it returns exactly the rows
     * that deleteBefore would remove, provided nothing is written between the two calls. Full rows
     * are loaded, data blobs included, so a wide bound can build a large list.
     */
    @Override
    public List<Message> getBefore(long time) {
        // This reads messages from all conversations whose time is
        // strictly before the bound, in no guaranteed order.
        final String _sql = "SELECT * FROM message WHERE time < ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_conversation");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item;
                final long _tmpConversationId;
                _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final Message.MessageDirection _tmpDirection;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDirection);
                _tmpDirection = converter.int2messageDirection(_tmp);
                final Message.SentStatus _tmpSentStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSentStatus);
                _tmpSentStatus = converter.int2SentStatus(_tmp_1);
                final Message.Type _tmpType;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                _tmpType = converter.int2Type(_tmp_2);
                final byte[] _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getBlob(_cursorIndexOfData);
                }
                final boolean _tmpUnread;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfUnread);
                _tmpUnread = _tmp_3 != 0;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null;
                } else {
                    _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final byte[] _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getBlob(_cursorIndexOfKey);
                }
                _item = new Message(_tmpConversationId,_tmpFrom,_tmpTo,_tmpDirection,_tmpSentStatus,_tmpType,_tmpData,_tmpUnread,_tmpTime,_tmpUri,_tmpHash,_tmpKey);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The parameter is a conversation id, not a message id, since it is bound to id_conversation.
     * Example: a conversation whose rows store unread as 1, 1 and 0 yields 2.
     */
    @Override
    public int countUnread(long id) {
        // count(*) always yields one row, so the zero fallback only guards an empty cursor.
        // `unRead = 1` counts rows stored as exactly 1, while readers treat any non-zero value as
        // unread.
        final String _sql = "SELECT count(*) FROM message WHERE id_conversation = ? AND unRead = 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                // Column 0 holds the single count(*) value, so no lookup by name is needed.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
