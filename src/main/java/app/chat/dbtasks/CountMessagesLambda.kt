package app.chat.dbtasks

import app.chat.dbtasks.MessageDaoHolder.msgDao
import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class CountMessagesLambda(val conversationId: Long, val status: Int, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Flow<List<Message>> {
    /**
     * Passes conversationId and status straight through; the result type follows observePage.
     */
    suspend operator fun invoke() = msgDao.observePage(conversationId, status)

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
