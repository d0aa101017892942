package app.chat.dbtasks

import app.chat.dao.ConversationDao

// Global holder for the conversation DAO
object ConversationDaoHolder {
    /**
     * Must be assigned before any task here runs, or reads throw.
     */
    lateinit var conversationDao: ConversationDao
}
