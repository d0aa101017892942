/*
 * Stores and looks up red-packet acknowledgements in the RedPacketAck table through Room. The
 * constructor builds one insertion adapter whose SQL and binder share the column order id, time,
 * msgId, and insert runs that adapter inside a transaction. findByTime binds a time, reads at most
 * one matching row and rebuilds the ack from it, returning null when nothing matches. Both methods
 * share the RoomDatabase passed to the constructor.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.galverex.chat.model.bean.RedPacketAck;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class RedPacketAckDaoImpl implements RedPacketAckDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<RedPacketAck> __insertionAdapter;

    public RedPacketAckDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<RedPacketAck>(__db) {
            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL rather than as key 0. The placeholder order id,
                // time, msgId must match the three binds below.
                return "INSERT OR ABORT INTO `RedPacketAck` (`id`,`time`,`msgId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             RedPacketAck value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTime());
                stmt.bindLong(3, value.getMsgId());
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public void insert(RedPacketAck ack) {
        // Both checks throw before any work starts: the first if a suspending transaction is open
        // on this thread, the second if this is the main thread and the database does not allow
        // main-thread queries.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        // endTransaction runs in finally, so if the insert throws (INSERT OR ABORT fails on a
        // duplicate id), setTransactionSuccessful is skipped and the write is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(ack);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RedPacketAck findByTime(long time) {
        final String _sql = "SELECT * FROM redpacketack WHERE time = ?";
        // The statement comes from Room's shared pool with one argument slot and must go back
        // through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the column is missing from the result, so a schema without id,
            // time or msgId fails here rather than while reading rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final RedPacketAck _result;
            // With no ORDER BY, several rows sharing a time return whichever one SQLite yields
            // first.
            if(_cursor.moveToFirst()) {
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                _result = new RedPacketAck(_tmpTime,_tmpMsgId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The constructor takes only time and msgId, so the id is set afterwards.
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
}
