package app.chat.dbtasks

class ConversationClear {
    suspend fun execute() {
        // This clears conversations only; messages sit behind the separate message DAO.
        ConversationDaoHolder.conversationDao.deleteAll()
    }
}
