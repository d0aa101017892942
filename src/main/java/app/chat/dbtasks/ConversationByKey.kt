package app.chat.dbtasks

class ConversationByKey(private val conversationKey: String) {
    /**
     * The expression body makes the result type track findConversationByKey's declared type.
     */
    suspend fun execute() = ConversationDaoHolder.conversationDao.findConversationByKey(conversationKey)
}
