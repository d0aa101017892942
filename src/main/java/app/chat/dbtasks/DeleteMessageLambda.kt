package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import app.chat.dbtasks.MessageDaoHolder.msgDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DeleteMessageLambda(val messageId: Long, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Message? {
    suspend operator fun invoke(): Message? {
        // Looks the message up by messageId via findById; the result is null when no row has that id.
        return msgDao.findById(messageId)

    }

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
