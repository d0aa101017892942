/*
 * Turns a contact card into a stored CONTACT message. On the IO dispatcher, send resolves the
 * contact subtype label, fetches or creates the conversation for peerId, then creates the message
 * from the raw payload and stores it in that conversation.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.utils.ConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceStrings

internal class ContactSender (
        private val peerId: String,
        private val timestamp: Long,
        private val outgoing: Boolean,
        private val extra: String,
        private val senderName: String,
        private val payload: ByteArray
) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(to: String, from: String, content: ByteArray, time: Long, isGroup: Boolean, gid: String) :
            this(from, time, isGroup, gid, to, content)

    suspend fun send() {
        // All work runs on Dispatchers.IO, so send can be called from the main thread; it suspends
        // until the message is stored.
        withContext(Dispatchers.IO) {
            val subtype = ResourceStrings.getString(
                    R.string.conversation_message_type_contact,
                    "context().getString(R.st\u2026ion_message_type_contact)"
            )
            val conversation = ConversationManager.getOrCreateConversation(
                    peerId,
                    subtype,
                    timestamp,
                    outgoing,
                    extra
            )
            // When no conversation comes back, send returns without creating or storing anything
            // and raises no error.
            if (conversation != null) {
                val message = ConversationManager.createMessage(
                        conversation.id,
                        peerId,
                        senderName,
                        Message.Type.CONTACT,
                        payload,
                        timestamp,
                        extra,
                        null
                )
                ConversationManager.storeMessage(message, conversation)
            }
        }
    }
}
