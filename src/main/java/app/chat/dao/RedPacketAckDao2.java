package app.chat.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.galverex.chat.model.bean.RedPacketAck;

import java.util.concurrent.atomic.AtomicBoolean;

import app.room.k_2;
import app.room.q_2;
import app.room.s_2;
import z0.c_2;
import z0.d_2;

public final class RedPacketAckDao2 implements RedPacketAckDao {
    public final q_2 __db;

    public final k_2<RedPacketAck> __insertionAdapter;

    public RedPacketAckDao2(q_2 __db) {
        this.__db = __db;
        this.__insertionAdapter = new k_2<RedPacketAck>(__db) {
            @Override
            public String c() {
                // nullif sends an id of 0 as NULL rather than as key 0. The placeholder order id,
                // time, msgId must match the three binds below.
                return "INSERT OR ABORT INTO `RedPacketAck` (`id`,`time`,`msgId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void e(SupportSQLiteStatement stmt,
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
        __db.b();
        __db.a();
        __db.i();
        try {
            __insertionAdapter.f(ack);
            __db.m();
        } finally {
            __db.j();
        }
    }

    @Override
    public RedPacketAck findById(long time) {
        final String _sql = "SELECT * FROM redpacketack WHERE time = ?";
        final s_2 _statement = s_2.b(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        __db.b();
        final Cursor _cursor = d_2.a(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = c_2.a(_cursor, "id");
            final int _cursorIndexOfTime = c_2.a(_cursor, "time");
            final int _cursorIndexOfMsgId = c_2.a(_cursor, "msgId");
            final RedPacketAck _result;
            if(_cursor.moveToFirst()) {
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                _result = new RedPacketAck(_tmpTime,_tmpMsgId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.g();
        }
    }
}
