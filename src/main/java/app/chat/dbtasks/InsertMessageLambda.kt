/*
 * Inserts one message through msgDao and yields the Long from insert, whether called directly or
 * run as a coroutine body.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import app.chat.dbtasks.MessageDaoHolder.msgDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class InsertMessageLambda(val message: Message, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Long {
    suspend operator fun invoke(): Long {
        // Returns the insert result unchanged.
        return msgDao.insert(message)
    }

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
