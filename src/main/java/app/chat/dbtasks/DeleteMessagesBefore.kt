package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DeleteMessagesBefore(private val stateTime: Int, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun deleteMessagesBefore() {
        // stateTime is read as milliseconds and widened to Long, e.g. 10_000 - 3_000 gives 7_000.
        val timestamp: Long = System.currentTimeMillis() - stateTime
        MessageDaoHolder.msgDao.deleteById(timestamp)
    }

    override suspend fun invoke(scope: CoroutineScope) = deleteMessagesBefore()

    suspend operator fun invoke() = deleteMessagesBefore()
}
