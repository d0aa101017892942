package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation

class ConversationsInsert(
    private val conversations: Array<Conversation>
) {
    suspend fun execute() {
        // The spread forwards all conversations in one call; an empty array forwards none.
        ConversationDaoHolder.conversationDao.update(*conversations)
    }
}
