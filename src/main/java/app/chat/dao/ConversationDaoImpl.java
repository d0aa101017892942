/*
 * Maps Conversation objects to and from rows of the conversation table through SQL statements held
 * on one RoomDatabase. Each write runs in its own transaction and commits only if its statement
 * finishes without throwing: insert, delete, update, and two bulk UPDATE statements. Reads build
 * each Conversation column by column and set its id after construction. The adapters and shared
 * statements are built once in the constructor and reused by every call, so each SQL string must
 * keep the parameter positions its bind code uses. Single-row lookups return null when nothing
 * matches, and getConversations hands a query to CoroutinesRoom.createFlow.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.galverex.chat.model.bean.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;
import app.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Every write method rejects calls from the main thread and from inside a suspending transaction
 * before touching the database. The two lookups only check for a suspending transaction.
 */
public final class ConversationDaoImpl implements ConversationDao {
  /**
   * The database that owns every statement and transaction opened here. All adapters and shared
   * statements below are bound to this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Turns one Conversation into an INSERT. Its nine bind positions must stay in the same order as
   * the column list in its query.
   */
  public final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  /**
   * Binds only the id, so a delete matches rows by id alone, whatever the other fields hold.
   */
  public final EntityDeletionOrUpdateAdapter<Conversation> __deletionAdapterOfConversation;

  /**
   * Binds all nine columns and then the id again for the WHERE clause, ten parameters in all.
   */
  public final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

  /**
   * Reused statement that blanks msg on older rows. It is acquired and released around each
   * clearPreviewsBefore call.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearPreviewsBefore;

  /**
   * Reused statement with no parameters that resets unread_count on every row.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearUnreadCounts;

  /**
   * Builds all adapters and shared statements up front. No SQL runs here; statements run only when
   * a method below executes them.
   */
  public ConversationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL: a Conversation with id 0 inserts NULL for id,
        // while one with id 7 inserts 7. OR ABORT makes a constraint conflict fail this statement
        // and throw instead of replacing the row.
        return "INSERT OR ABORT INTO `Conversation` (`id`,`from`,`is_group`,`msg`,`time`,`unread_count`,`title`,`group_id`,`is_banned`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Position 1 is the id that nullif examines. The rest follow the column list from `from`
        // to `is_banned`.
        stmt.bindLong(1, value.getId());
        if (value.getFrom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFrom());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. Reads below treat
        // any nonzero value as true.
        _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsg());
        }
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getUnreadCount());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupId());
        }
        final int _tmp_1;
        _tmp_1 = value.isBanned() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // A Conversation whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `Conversation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // SET `id` = ? rewrites the key with the same value that the WHERE clause matches. A row
        // whose id is not in the table is left untouched.
        return "UPDATE OR ABORT `Conversation` SET `id` = ?,`from` = ?,`is_group` = ?,`msg` = ?,`time` = ?,`unread_count` = ?,`title` = ?,`group_id` = ?,`is_banned` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        stmt.bindLong(1, value.getId());
        if (value.getFrom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFrom());
        }
        final int _tmp;
        _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsg());
        }
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getUnreadCount());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupId());
        }
        final int _tmp_1;
        _tmp_1 = value.isBanned() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // Position 10 is the WHERE id. For a Conversation with id 5, both position 1 and position
        // 10 get 5.
        stmt.bindLong(10, value.getId());
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfClearPreviewsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No row is removed. This only blanks msg for conversations whose
        // time is strictly less than the bound value. Lowercase conversation and `Conversation`
        // name the same table, because SQLite table names are case-insensitive.
        final String _query = "UPDATE conversation SET msg = '' WHERE time < ? ";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnreadCounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No row is removed. This sets unread_count to 0 on every
        // conversation.
        final String _query = "UPDATE  conversation SET unread_count = 0 ";
        return _query;
      }
    };
  }

  @Override
  public long insert(Conversation conversation) {
    // The insert adapter's query is compiled only when it is used. The returned value is the row
    // id SQLite reports for the new row.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConversation.insertAndReturnId(conversation);
      // Without this call, endTransaction in the finally block rolls the insert back, which
      // happens whenever insertAndReturnId throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Conversation... conversations) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn inside one transaction. If any one throws, none
      // of the deletes commit; an empty array commits a transaction that changed nothing.
      __deletionAdapterOfConversation.handleMultiple(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearPreviewsBefore(long timeline) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPreviewsBefore.acquire();
    int _argIndex = 1;
    // Rows with time strictly below timeline are blanked. With timeline 1000, a row at 999 loses
    // its msg and a row at 1000 keeps it.
    _stmt.bindLong(_argIndex, timeline);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so the caller cannot tell whether any preview was
      // cleared.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Free the shared statement for reuse
      __preparedStmtOfClearPreviewsBefore.release(_stmt);
    }
  }

  @Override
  public void clearUnreadCounts() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the main-thread check, so a call on the main thread throws
    // after the acquire. In that case release is never reached.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnreadCounts.acquire();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } catch (Throwable _error) {
      __db.endTransaction();
      __preparedStmtOfClearUnreadCounts.release(_stmt);
      throw _error;
    }
    __db.endTransaction();
    // Free the shared statement for reuse
    __preparedStmtOfClearUnreadCounts.release(_stmt);
  }

  @Override
  public void update(Conversation... v) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Each element is updated by its own id in one shared transaction. A failure on any element
      // rolls back all of them.
      __updateAdapterOfConversation.handleMultiple(v);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Conversation findConversationByKey(String from) {
    // There is no ORDER BY, so when several rows share the same `from`, which one comes back first
    // is not fixed by this query.
    final String _sql = "SELECT * FROM conversation WHERE `from` = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and in SQL `from` = NULL is never true. A null key therefore
    // always yields a null result.
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    __db.assertNotSuspendingTransaction();
    // getColumnIndexOrThrow throws if the result lacks any of the nine named columns. A table
    // missing a column fails here rather than returning a half-filled object.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_banned");
      final Conversation _result;
      // Only the first row is read. An empty result skips to the else branch and returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp != 0;
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final long _tmpTimeline;
        _tmpTimeline = _cursor.getLong(_cursorIndexOfTimeline);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final boolean _tmpIsBanned;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBanned);
        _tmpIsBanned = _tmp_1 != 0;
        // The constructor takes eight fields but not the id, so the id is read afterwards and
        // applied with setId. Without that step, the returned object would not carry its row's id.
        _result = new Conversation(_tmpFrom,_tmpIsGroup,_tmpMsg,_tmpTimeline,_tmpUnreadCount,_tmpTitle,_tmpGroupId,_tmpIsBanned);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released. Both happen on normal return and
      // on any exception thrown while reading.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Conversation findByGroupId(String key) {
    // This works like the lookup by `from`: NULL never matches, only the first row is read, and
    // ties between rows with equal group_id have no fixed order.
    final String _sql = "SELECT * FROM conversation WHERE  group_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_banned");
      final Conversation _result;
      // Returns null when no row has this group_id.
      if(_cursor.moveToFirst()) {
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp != 0;
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
        }
        final long _tmpTimeline;
        _tmpTimeline = _cursor.getLong(_cursorIndexOfTimeline);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final boolean _tmpIsBanned;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBanned);
        _tmpIsBanned = _tmp_1 != 0;
        _result = new Conversation(_tmpFrom,_tmpIsGroup,_tmpMsg,_tmpTimeline,_tmpUnreadCount,_tmpTitle,_tmpGroupId,_tmpIsBanned);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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

  @Override
  public Flow<List<Conversation>> getConversations() {
    // Newest rows by time come first; rows with equal time have no fixed relative order. The query
    // object is acquired once here and reused each time the Callable runs.
    final String _sql = "SELECT * FROM conversation ORDER BY time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name "conversation" and the Callable are handed to createFlow. Each time the
    // Callable runs, it reads a fresh list from the database.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"conversation"}, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
          final int _cursorIndexOfTimeline = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_banned");
          // The list is sized from the row count up front. An empty table yields an empty list,
          // not null.
          final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
          // moveToNext starts before the first row, so the first row is read on the first pass of
          // the loop.
          while(_cursor.moveToNext()) {
            final Conversation _item;
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp != 0;
            final String _tmpMsg;
            if (_cursor.isNull(_cursorIndexOfMsg)) {
              _tmpMsg = null;
            } else {
              _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            }
            final long _tmpTimeline;
            _tmpTimeline = _cursor.getLong(_cursorIndexOfTimeline);
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final boolean _tmpIsBanned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBanned);
            _tmpIsBanned = _tmp_1 != 0;
            _item = new Conversation(_tmpFrom,_tmpIsGroup,_tmpMsg,_tmpTimeline,_tmpUnreadCount,_tmpTitle,_tmpGroupId,_tmpIsBanned);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query object is shared by every run of call(), so it is released only here, when
        // this Callable is finalized, rather than after each read.
        _statement.release();
      }
    });
  }
}
