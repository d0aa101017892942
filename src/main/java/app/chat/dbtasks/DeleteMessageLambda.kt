package app.chat.dbtasks

import com.galverex.chat.model.bean.Message

class DeleteMessageLambda(val messageId: Long) {
    suspend operator fun invoke(): Message {
        // Looks the message up by messageId via findById; the result is returned non-null.
        return msgDao.findById(messageId)

    }
}
