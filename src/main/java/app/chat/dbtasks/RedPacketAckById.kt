package app.chat.dbtasks

import com.galverex.chat.model.bean.RedPacketAck
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RedPacketAckById(
    private val ackId: Long
) : suspend (CoroutineScope) -> RedPacketAck? {
    // The form the coroutine launchers pass it in
    constructor(ackId: Long, continuation: Continuation<*>?) : this(ackId)

    /**
     * The inferred return type follows findByTime, so DAO changes reach callers.
     */
    suspend fun execute() =
        RedPacketAckDaoHolder.redPacketAckDao.findByTime(ackId)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
