/*
 * Fetches one conversation by a fixed string key from the conversation DAO; the result may be
 * null, and the continuation argument is accepted but not kept.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ConversationByKey(private val conversationKey: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Conversation? {
    suspend fun execute() = ConversationDaoHolder.conversationDao.findConversationByKey(conversationKey)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
