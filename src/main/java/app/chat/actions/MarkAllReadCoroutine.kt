/*
 * Marks every message read, then clears the unread counts, both on the IO dispatcher; the
 * top-level function wraps a fresh instance as a coroutine body.
 */
package app.chat.actions

import app.chat.dbtasks.ClearUnreadCounts
import app.chat.dbtasks.MarkAllMessagesRead
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class MarkAllReadCoroutine {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // Finishes before the counts are cleared, because each withContext suspends until its
            // block returns.
            withContext(Dispatchers.IO, MarkAllMessagesRead())
            withContext(Dispatchers.IO, ClearUnreadCounts())
        }
    }
}

/**
 * The launchable form: callers hand MarkAllReadCoroutine(null) to a coroutine launcher as the body.
 */
fun MarkAllReadCoroutine(continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { MarkAllReadCoroutine().run() }
