/*
 * Lists messages older than a set age, either called directly or run as a coroutine body over
 * msgDao.
 */
package app.chat.dbtasks

import app.chat.dbtasks.MessageDaoHolder.msgDao
import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ExpiredMessagesLambda(val ageMillis: Int, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> List<Message> {
    /**
     * The cutoff is now minus ageMillis: at now 1,000,000 and age 60,000, getBefore receives
     * 940,000.
     */
    suspend operator fun invoke() = msgDao.getBefore(System.currentTimeMillis() - ageMillis)

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
