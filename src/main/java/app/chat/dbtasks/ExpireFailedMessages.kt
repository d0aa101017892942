package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 1000 * 60 * 5 = 300000 ms, an Int product widened when subtracted from the Long time.
 */
class ExpireFailedMessages(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun execute() {
        // Passes the failed status and a cutoff five minutes in the past.
        MessageDaoHolder.msgDao.updateStatus(
            Message.SentStatus.FAILED.value,
            System.currentTimeMillis() - 1000 * 60 * 5
        )
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
