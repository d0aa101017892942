package app.chat.dbtasks

import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ConversationDeleteByKey(private val conversationKey: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Conversation? {
    /**
     * The inferred result type is whatever findByGroupId returns.
     */
    suspend fun execute() = ConversationDaoHolder.conversationDao.findByGroupId(conversationKey)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
