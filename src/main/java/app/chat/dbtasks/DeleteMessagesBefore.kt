package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun deleteMessagesBefore(stateTime: Int) {
    // stateTime is read as milliseconds and widened to Long, e.g. 10_000 - 3_000 gives 7_000.
    val timestamp: Long = System.currentTimeMillis() - stateTime
    MessageDaoHolder.msgDao.deleteBefore(timestamp)
}

/**
 * The form callers use: a coroutine block for withContext, or called as DeleteMessagesBefore(..)().
 */
class DeleteMessagesBefore(private val stateTime: Int, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteMessagesBefore(stateTime)

    suspend operator fun invoke() = deleteMessagesBefore(stateTime)
}
