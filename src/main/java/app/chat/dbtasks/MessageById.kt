package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import app.chat.dbtasks.MessageDaoHolder.msgDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MessageById(val messageId: Long) {
    suspend operator fun invoke(): Message? {
        // Looks the message up by messageId via findById; the result is null when no row has that id.
        return msgDao.findById(messageId)

    }
}

/**
 * The launchable form: callers hand MessageById(messageId, null) to a coroutine launcher as the body.
 */
fun MessageById(messageId: Long, continuation: Continuation<*>?): suspend CoroutineScope.() -> Message? =
    { MessageById(messageId)() }
