/*
 * Holds the message DAO; assign it before any message task reads it.
 */
package app.chat.dbtasks

import app.chat.dao.MessageDao

object MessageDaoHolder {
    lateinit var msgDao: MessageDao
}
