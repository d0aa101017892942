package app.chat.dbtasks

class CountMessagesLambda(val conversationId: Long, val status: Int) {
    /**
     * Passes conversationId and status straight through; the result type follows observePage.
     */
    suspend operator fun invoke() = msgDao.observePage(conversationId, status)
}
