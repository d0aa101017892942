/*
 * Inserts one RedPacketAck through the DAO kept in RedPacketAckDaoHolder; execute, invoke() and
 * invoke(scope) each insert the same object again, and the scope is ignored.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.RedPacketAck
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RedPacketAckInsert(
    private val ack: RedPacketAck
) : suspend (CoroutineScope) -> Unit {
    // The form the coroutine launchers pass it in
    constructor(ack: RedPacketAck, continuation: Continuation<*>?) : this(ack)

    suspend fun execute() {
        RedPacketAckDaoHolder.redPacketAckDao.insert(ack)
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
