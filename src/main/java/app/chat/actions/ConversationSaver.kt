package app.chat.actions

import app.chat.dbtasks.ConversationsInsert
import com.galverex.chat.model.bean.Conversation
import fd.f_2
import fd.m0_2

class ConversationSaver(private val conversation: Conversation) {
    suspend fun save() {
        // Inserts just this one conversation, wrapped in a one-element array.
        f_2.e(m0_2.b) {
            f_2.e(m0_2.b, ConversationsInsert(arrayOf(conversation), null))
        }
    }
}
