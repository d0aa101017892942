/*
 * Loads a message by id on the IO dispatcher, marks it SENT or FAILED, restamps its time and
 * writes it back on IO.
 */
package app.chat.bridge

import app.chat.dbtasks.MessageById
import app.chat.dbtasks.MessagesUpdate
import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates a sent message's status and persists the change.
 */
internal object MessageStatusUpdate {

    suspend operator fun invoke(messageId: Long, success: Boolean) = run(messageId, success)

    suspend fun run(messageId: Long, success: Boolean) {
        // The cast fails if the lookup returns null or a non-Message.
        val msg = withContext(Dispatchers.IO, MessageById(messageId, null)) as Message

        msg.sentStatus = if (success) Message.SentStatus.SENT else Message.SentStatus.FAILED
        msg.time = System.currentTimeMillis()
        withContext(Dispatchers.IO, MessagesUpdate(arrayOf(msg), null))
    }
}
