package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation

suspend fun insertConversations(conversations: Array<Conversation>) {
    ConversationDaoHolder.conversationDao.delete(*conversations)
}
