package app.chat.actions

import app.chat.dbtasks.ConversationClear
import app.chat.dbtasks.MessageClear
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LaunchRefreshCoroutine(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // Messages are cleared first, then conversations, both on IO.
            withContext(Dispatchers.IO, MessageClear())
            withContext(Dispatchers.IO, ConversationClear())
        }
    }
}
