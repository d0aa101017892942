package app.chat.actions

import app.chat.dbtasks.ConversationsInsert
import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ConversationSaver(private val conversation: Conversation, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Inserts just this one conversation, wrapped in a one-element array.
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO, ConversationsInsert(arrayOf(conversation), null))
        }
    }
}
