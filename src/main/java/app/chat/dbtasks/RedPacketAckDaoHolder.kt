package app.chat.dbtasks

import app.chat.dao.RedPacketAckDao

object RedPacketAckDaoHolder {
    /**
     * Must be set before use; its type is app.chat.dao.RedPacketAckDao.
     */
    lateinit var redPacketAckDao: RedPacketAckDao
}
