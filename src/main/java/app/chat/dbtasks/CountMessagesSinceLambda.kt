package app.chat.dbtasks

import app.chat.dbtasks.MessageDaoHolder.msgDao

class CountMessagesSinceLambda(val timestamp: Long) {
    suspend operator fun invoke(): Int {
        val msgDao = msgDao
        // Passes the timestamp unchanged to count2 and returns its Int result.
        return msgDao.count2(timestamp)

    }
}
