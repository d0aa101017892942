package app.chat.bridge

import app.chat.dbtasks.DeleteMessageLambda
import app.chat.dbtasks.MessagesInsert
import com.galverex.chat.model.bean.Message
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Updates a sent message's status and persists the change.
 */
internal object MessageStatusUpdate {

    suspend fun run(messageId: Long, success: Boolean) {
        // The first task's result must be a Message; any other value fails this cast before
        // anything is written back.
        val msg = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            fd.f_2.e(fd.m0_2.b, DeleteMessageLambda(messageId, null), continuation)
        } as Message

        // Status follows the success flag, and time is reset to when the outcome was recorded.
        msg.sentStatus = if (success) Message.SentStatus.SENT else Message.SentStatus.FAILED
        msg.time = System.currentTimeMillis()
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            fd.f_2.e(fd.m0_2.b, MessagesInsert(arrayOf(msg), null), continuation)
        }
    }
}
