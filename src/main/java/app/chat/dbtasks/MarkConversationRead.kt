package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MarkConversationRead(
    private val conversationId: Long
) : suspend (CoroutineScope) -> Unit {
    // The form the coroutine launchers pass it in
    constructor(conversationId: Long, continuation: Continuation<*>?) : this(conversationId)

    /**
     * conversationId is fixed at construction; each execute() repeats the same call.
     */
    suspend fun execute() {
        MessageDaoHolder.msgDao.markRead(conversationId)
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
