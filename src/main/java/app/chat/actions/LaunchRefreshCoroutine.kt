package app.chat.actions

import app.chat.dbtasks.ConversationClear
import app.chat.dbtasks.MessageClear
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LaunchRefreshCoroutine {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // Messages are cleared first, then conversations, both on IO.
            withContext(Dispatchers.IO, MessageClear())
            withContext(Dispatchers.IO, ConversationClear())
        }
    }
}

/**
 * The launchable form: callers hand LaunchRefreshCoroutine(null) to a coroutine launcher as the body.
 */
fun LaunchRefreshCoroutine(continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { LaunchRefreshCoroutine().run() }
