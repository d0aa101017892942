package app.chat.dbtasks

import com.galverex.chat.model.bean.RedPacketAck

class RedPacketAckInsert(
    private val ack: RedPacketAck
) {
    suspend fun execute() {
        // This inserts a single record, unlike the array-based insert tasks.
        RedPacketAckDaoHolder.redPacketAckDao.insert(ack)
    }
}
