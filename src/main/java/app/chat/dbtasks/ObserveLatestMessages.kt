package app.chat.dbtasks

import app.chat.dbtasks.MessageDaoHolder.msgDao

class ObserveLatestMessages(val conversationId: Long, val limit: Int) {
    /**
     * Passes conversationId and limit straight through; the result type follows observePage.
     */
    suspend operator fun invoke() = msgDao.observePage(conversationId, limit)
}
