/*
 * Deletes a fixed array of conversations through the conversation DAO in a single call.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DeleteConversations(
    private val conversations: Array<Conversation>
) : suspend (CoroutineScope) -> Unit {
    // The form the coroutine launchers pass it in
    constructor(conversations: Array<Conversation>, continuation: Continuation<*>?) : this(conversations)

    suspend fun execute() {
        // The array is spread into delete's varargs, so an empty array still makes the call, with
        // no arguments.
        ConversationDaoHolder.conversationDao.delete(*conversations)
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
