package app.chat.dbtasks

import com.galverex.chat.model.bean.RedPacketAck
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RedPacketAckById(
    private val ackId: Long,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> RedPacketAck? {
    /**
     * The inferred return type follows findById, so DAO changes reach callers.
     */
    suspend fun execute() =
        RedPacketAckDaoHolder.redPacketAckDao.findById(ackId)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
