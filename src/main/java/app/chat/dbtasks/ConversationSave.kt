/*
 * Inserts one conversation through the conversation DAO and returns the Long that insert yields;
 * execute, invoke() and invoke(scope) each perform the insert, so calling more than one inserts
 * again.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ConversationSave(
    private val conversation: Conversation
) : suspend (CoroutineScope) -> Long {
    // The form the coroutine launchers pass it in
    constructor(conversation: Conversation, continuation: Continuation<*>?) : this(conversation)

    suspend fun execute(): Long {
        return ConversationDaoHolder.conversationDao.insert(conversation)
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
