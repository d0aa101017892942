/*
 * Passes a fixed array of messages to the message DAO's update in one call by spreading the array
 * into its varargs; invoke with or without a scope runs the same update.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MessagesUpdate(
    private val messages: Array<Message>
) : suspend (CoroutineScope) -> Unit {
    // The form the coroutine launchers pass it in
    constructor(messages: Array<Message>, continuation: Continuation<*>?) : this(messages)

    suspend fun execute() {
        MessageDaoHolder.msgDao.update(*messages)
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
