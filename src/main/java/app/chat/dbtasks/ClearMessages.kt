/*
 * Deletes all stored messages through MessageDaoHolder.msgDao, either as a coroutine block or as
 * ClearMessages()().
 */
package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ClearMessages(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun clearMessages() {
        MessageDaoHolder.msgDao.deleteAll()
    }

    /**
     * Ignores the scope and does the same as the no-argument call.
     */
    override suspend fun invoke(scope: CoroutineScope) = clearMessages()

    suspend operator fun invoke() = clearMessages()
}
