/*
 * Holds the RedPacketAckDao; assign it before any task reads it.
 */
package app.chat.dbtasks

import app.chat.dao.RedPacketAckDao

object RedPacketAckDaoHolder {
    lateinit var redPacketAckDao: RedPacketAckDao
}
