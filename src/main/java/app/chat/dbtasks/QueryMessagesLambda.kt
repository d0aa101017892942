/*
 * Reads one page of a conversation's messages through msgDao.findPage, given an offset and limit,
 * called directly or run as a coroutine body.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import app.chat.dbtasks.MessageDaoHolder.msgDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class QueryMessagesLambda(val conversationId: Long, val offset: Int, val limit: Int, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> List<Message>? {
    suspend operator fun invoke(): List<Message>? {
        return msgDao.findPage(conversationId, offset, limit)

    }

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
