package app.chat.actions

import app.chat.dbtasks.ConversationClear
import app.chat.dbtasks.MessageClear
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Clears the whole chat history: every stored message, then every conversation, both on IO.
 */
class ClearMessageAction(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, MessageClear())
        withContext(Dispatchers.IO, ConversationClear())
    }
}
