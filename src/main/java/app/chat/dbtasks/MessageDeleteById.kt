package app.chat.dbtasks

class MessageDeleteById(
    private val messageId: Long
) {
    /**
     * messageId is fixed at construction; each execute() repeats the same call.
     */
    suspend fun execute() {
        MessageDaoHolder.msgDao.deleteByConversation(messageId)
    }
}
