package app.chat.dbtasks

class ConversationDeleteByKey(private val conversationKey: String) {
    /**
     * The inferred result type is whatever findConversation returns.
     */
    suspend fun execute() = ConversationDaoHolder.conversationDao.findConversation(conversationKey)
}
