package app.chat.dbtasks

import com.galverex.chat.model.bean.Message

class MessagesInsert(
    private val messages: Array<Message>
) {
    suspend fun execute() {
        // Each array element becomes one vararg; an empty array passes none.
        MessageDaoHolder.msgDao.update(*messages)
    }
}
