package app.chat.dbtasks

import app.chat.dbtasks.MessageDaoHolder.msgDao

class CountUnreadLambda(val conversationId: Long) {
    suspend operator fun invoke(): Int {
        // Passes the conversationId unchanged to countUnread and returns its Int result.
        return msgDao.countUnread(conversationId)

    }
}
