package app.chat.actions

import app.chat.dbtasks.DeleteConversations
import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ConversationDeleter(private val conversation: Conversation) {
    suspend fun delete() {
        // Deletes just this one conversation, wrapped in a one-element array.
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO, DeleteConversations(arrayOf(conversation), null))
        }
    }
}

/**
 * The launchable form: callers hand ConversationDeleter(conversation, null) to a coroutine launcher as the body.
 */
fun ConversationDeleter(conversation: Conversation, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ConversationDeleter(conversation).delete() }
