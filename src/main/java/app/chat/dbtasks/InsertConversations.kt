package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun insertConversations(conversations: Array<Conversation>) {
    ConversationDaoHolder.conversationDao.update(*conversations)
}

/**
 * The form callers use: a coroutine block for withContext, or called as InsertConversations(..)().
 */
class InsertConversations(private val conversations: Array<Conversation>, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = insertConversations(conversations)

    suspend operator fun invoke() = insertConversations(conversations)
}
