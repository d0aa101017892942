package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class InsertConversations(private val conversations: Array<Conversation>, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun insertConversations() {
        ConversationDaoHolder.conversationDao.update(*conversations)
    }

    override suspend fun invoke(scope: CoroutineScope) = insertConversations()

    suspend operator fun invoke() = insertConversations()
}
