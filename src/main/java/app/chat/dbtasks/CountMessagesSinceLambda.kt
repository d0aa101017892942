package app.chat.dbtasks

import app.chat.dbtasks.MessageDaoHolder.msgDao

class CountMessagesSinceLambda(val timestamp: Long) {
    suspend operator fun invoke(): Int {
        val msgDao = msgDao
        // Passes the timestamp unchanged to countUnread and returns its Int result.
        return msgDao.countUnread(timestamp)

    }
}
