/*
 * Looks up a conversation by group id through the shared conversation DAO. It can be called
 * directly or run as a suspend lambda, where the CoroutineScope it receives is ignored.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ConversationByGroupId(private val groupId: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Conversation? {
    /**
     * The inferred result type is whatever findByGroupId returns.
     */
    suspend fun execute() = ConversationDaoHolder.conversationDao.findByGroupId(groupId)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
