package app.chat.dbtasks

import com.galverex.chat.model.bean.Message

class QueryMessagesLambda(val conversationId: Long, val offset: Int, val limit: Int) {
    suspend operator fun invoke(): List<Message>? {
        // Pages by offset and limit; a null result is passed on to the caller.
        val msgDao = msgDao
        return msgDao.findPage(conversationId, offset, limit)

    }
}
