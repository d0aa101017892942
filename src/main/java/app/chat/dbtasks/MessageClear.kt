package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MessageClear(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun execute() {
        // deleteAll takes no filter, so every stored message is affected.
        MessageDaoHolder.msgDao.deleteAll()
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
