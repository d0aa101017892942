/*
 * Stores a received image as an IMAGE message with an optional thumbnail. On the IO dispatcher,
 * send resolves the image subtype label, gets or creates the conversation for peerId, then creates
 * the message from payload, thumbnailName and thumbnail and stores it.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.utils.ConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceStrings

internal class ImageSender(
    private val peerId: String,
    private val timestamp: Long,
    private val outgoing: Boolean,
    private val extra: String,
    private val senderName: String,
    private val payload: ByteArray,
    private val thumbnailName: String,
    private val thumbnail: ByteArray?
) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(to: String, from: String, content: ByteArray, time: Long, thumb: ByteArray?, thumbName: String?, isGroup: Boolean, gid: String) :
            this(from, time, isGroup, gid, to, content, thumbName ?: "", thumb)

    suspend fun send() {
        withContext(Dispatchers.IO) {
            val type = Message.Type.IMAGE
            val subtype = ResourceStrings.getString(
                R.string.conversation_message_type_image,
                "context().getString(R.st\u2026ation_message_type_image)"
            )
            val conversation = ConversationManager.getOrCreateConversation(peerId, subtype, timestamp, outgoing, extra)
            // Without a conversation nothing is created or stored, and send returns normally.
            if (conversation != null) {
                // A null thumbnail becomes an empty array, so createMessage never gets null here;
                // for example, an image built with both thumb and thumbName null is stored with
                // thumbnailName "" and a zero-length thumbnail.
                val message = ConversationManager.createMessage(
                    conversation.id,
                    peerId,
                    senderName,
                    type,
                    payload,
                    timestamp,
                    extra,
                    thumbnailName,
                    thumbnail ?: ByteArray(0)
                )
                ConversationManager.storeMessage(message, conversation)
            }
        }
    }
}
