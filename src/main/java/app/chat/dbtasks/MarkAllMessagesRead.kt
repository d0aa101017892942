package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MarkAllMessagesRead(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun execute() {
        // markAllRead takes no filter, so every stored message is affected.
        MessageDaoHolder.msgDao.markAllRead()
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
