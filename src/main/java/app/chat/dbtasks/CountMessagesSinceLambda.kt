package app.chat.dbtasks

import app.chat.dbtasks.MessageDaoHolder.msgDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class CountMessagesSinceLambda(val timestamp: Long, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Int {
    suspend operator fun invoke(): Int {
        val msgDao = msgDao
        // Passes the timestamp unchanged to count2 and returns its Int result.
        return msgDao.count2(timestamp)

    }

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
