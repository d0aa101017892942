package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation

class ConversationSave(
    private val conversation: Conversation
) {
    /**
     * This is the only task here that hands the DAO's result back to the caller.
     */
    suspend fun execute(): Long {
        return ConversationDaoHolder.conversationDao.insert(conversation)
    }
}
