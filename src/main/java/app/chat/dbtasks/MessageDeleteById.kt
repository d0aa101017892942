package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MessageDeleteById(
    private val messageId: Long
) : suspend (CoroutineScope) -> Unit {
    // The form the coroutine launchers pass it in
    constructor(messageId: Long, continuation: Continuation<*>?) : this(messageId)

    /**
     * messageId is fixed at construction; each execute() repeats the same call.
     */
    suspend fun execute() {
        MessageDaoHolder.msgDao.markRead(messageId)
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
