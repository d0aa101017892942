package app.chat.actions

import app.chat.dbtasks.ClearMessages
import app.chat.dbtasks.ClearUnreadCounts
import app.chat.dbtasks.ClearPreviewsBefore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Clears the whole chat history, on IO: every stored message is deleted (ClearMessages), then every
 * conversation loses its last-message preview (a purge of all older than now) and its unread count.
 */
class ClearMessageAction(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, ClearMessages())
        withContext(Dispatchers.IO, ClearPreviewsBefore(0))
        withContext(Dispatchers.IO, ClearUnreadCounts())
    }
}
