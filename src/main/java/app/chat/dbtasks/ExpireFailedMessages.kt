package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 1000 * 60 * 5 = 300000 ms, an Int product widened when subtracted from the Long time.
 */
class ExpireFailedMessages {
    suspend fun execute() {
        // Passes the failed status and a cutoff five minutes in the past.
        MessageDaoHolder.msgDao.updateStatus(
            Message.SentStatus.FAILED.value,
            System.currentTimeMillis() - 1000 * 60 * 5
        )
    }
}

/**
 * The launchable form: callers hand ExpireFailedMessages(null) to withContext as the block.
 */
fun ExpireFailedMessages(continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ExpireFailedMessages().execute() }
