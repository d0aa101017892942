package app.chat.dbtasks

import app.chat.dao.ConversationDao
import app.chat.send.ChatSender

// Global holder for the conversation DAO
object ConversationDaoHolder {
    /**
     * Must be assigned before any task here runs, or reads throw.
     */
    lateinit var conversationDao: ConversationDao

    /**
     * Keeps a received file: its bytes go to dir/name (ChatSender.sendFile), and its path comes back.
     */
    fun uploadFile(dir: String, data: ByteArray, name: String): String = ChatSender.sendFile(dir, data, name)
}
