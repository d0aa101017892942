package app.chat.dbtasks

import com.galverex.chat.model.bean.Message

class InsertMessageLambda(val message: Message) {
    suspend operator fun invoke(): Long {
        // Copies the shared dao into a local, then returns the insert result unchanged.
        val msgDao = msgDao
        return msgDao.insert(message)
    }


}
