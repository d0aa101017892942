package app.chat.dbtasks

import com.galverex.chat.model.bean.Message

suspend fun insertMessages(messages: Array<Message>) {
    MessageDaoHolder.msgDao.delete(*messages)
}
