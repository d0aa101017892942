package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MessageDeleteById(
    private val messageId: Long,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    /**
     * messageId is fixed at construction; each execute() repeats the same call.
     */
    suspend fun execute() {
        MessageDaoHolder.msgDao.deleteByConversation(messageId)
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
