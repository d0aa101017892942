package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class InsertMessages(private val messages: Array<Message>, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun insertMessages() {
        MessageDaoHolder.msgDao.delete(*messages)
    }

    override suspend fun invoke(scope: CoroutineScope) = insertMessages()

    suspend operator fun invoke() = insertMessages()
}
