/*
 * Marks a message as failed and stamps it with the current time in milliseconds. It then saves the
 * message through a MessagesUpdate task on the IO dispatcher.
 */
package app.chat.actions

import app.chat.dbtasks.MessagesUpdate
import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun markMessageFailed(message: Message) {
    message.setSentStatus(Message.SentStatus.FAILED)
    message.time = System.currentTimeMillis()
    withContext(Dispatchers.IO, MessagesUpdate(arrayOf(message), null))
}

// The name the conversation tasks call it by
suspend fun MarkMessageFailed(message: Message) = markMessageFailed(message)
