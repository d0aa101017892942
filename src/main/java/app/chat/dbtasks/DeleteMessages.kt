package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun deleteMessages(messages: Array<Message>) {
    MessageDaoHolder.msgDao.delete(*messages)
}

/**
 * The form callers use: a coroutine block for withContext, or called as DeleteMessages(..)().
 */
class DeleteMessages(private val messages: Array<Message>, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteMessages(messages)

    suspend operator fun invoke() = deleteMessages(messages)
}
