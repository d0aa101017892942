package app.chat.dbtasks

import com.galverex.chat.model.bean.RedPacketAck
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RedPacketAckByTime(
    private val time: Long
) : suspend (CoroutineScope) -> RedPacketAck? {
    // The form the coroutine launchers pass it in
    constructor(time: Long, continuation: Continuation<*>?) : this(time)

    /**
     * The inferred return type follows findByTime, so DAO changes reach callers.
     */
    suspend fun execute() =
        RedPacketAckDaoHolder.redPacketAckDao.findByTime(time)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
