package app.chat.dbtasks

class RedPacketAckById(
    private val ackId: Long
) {
    /**
     * The inferred return type follows findById, so DAO changes reach callers.
     */
    suspend fun execute() =
        RedPacketAckDaoHolder.redPacketAckDao.findById(ackId)
}
