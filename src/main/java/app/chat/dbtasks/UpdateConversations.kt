package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun updateConversations(conversations: Array<Conversation>) {
    ConversationDaoHolder.conversationDao.update(*conversations)
}

/**
 * The form callers use: a coroutine block for withContext, or called as UpdateConversations(..)().
 */
class UpdateConversations(private val conversations: Array<Conversation>, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateConversations(conversations)

    suspend operator fun invoke() = updateConversations(conversations)
}
