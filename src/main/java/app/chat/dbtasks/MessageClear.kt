package app.chat.dbtasks

class MessageClear {
    suspend fun execute() {
        // deleteAll takes no filter, so every stored message is affected.
        MessageDaoHolder.msgDao.deleteAll()
    }
}
