package app.chat.actions

import app.chat.dbtasks.ConversationsInsert
import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ConversationSaver(private val conversation: Conversation) {
    suspend fun save() {
        // Inserts just this one conversation, wrapped in a one-element array.
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO, ConversationsInsert(arrayOf(conversation), null))
        }
    }
}

/**
 * The launchable form: callers hand ConversationSaver(conversation, null) to a coroutine launcher as the body.
 */
fun ConversationSaver(conversation: Conversation, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ConversationSaver(conversation).save() }
