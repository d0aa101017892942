package app.chat.dbtasks

import app.chat.dbtasks.MessageDaoHolder.msgDao

class CountMessagesLambda(val conversationId: Long, val status: Int) {
    /**
     * Passes conversationId and status straight through; the result type follows observePage.
     */
    suspend operator fun invoke() = msgDao.observePage(conversationId, status)
}
