package app.chat.dbtasks

suspend fun clearMessages() {
    MessageDaoHolder.msgDao.cleanup()
}
