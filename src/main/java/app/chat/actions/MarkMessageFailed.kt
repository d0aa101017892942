package app.chat.actions

import app.chat.dbtasks.MessagesInsert
import com.galverex.chat.model.bean.Message
import fd.f_2
import fd.m0_2

suspend fun markMessageFailed(message: Message) {
    message.setSentStatus(Message.SentStatus.FAILED)
    message.time = System.currentTimeMillis()
    f_2.e(m0_2.b, MessagesInsert(arrayOf(message), null))
}
