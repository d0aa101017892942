/*
 * Records an incoming video message. On the IO dispatcher it gets or creates the conversation for
 * targetId via ConversationManager.instance and stores a VIDEO message there. It uses the longer
 * createMessage form: thumbnailData is the byte payload, and fileName and duration follow as two
 * trailing arguments. The text and location senders put a single null in that position instead.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.utils.ConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceStrings

class SendVideoMessage(
    private val targetId: String,
    private val timestamp: Long,
    private val read: Boolean,
    private val extra: String,
    private val imChatId: String,
    private val thumbnailData: ByteArray,
    private val fileName: String,
    private val duration: ByteArray
) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(to: String, from: String, content: ByteArray, time: Long, img: ByteArray, ext: String, isGroup: Boolean, gid: String) :
            this(from, time, isGroup, gid, to, content, ext, img)

    /**
     * Suspends until the store call finishes. If no conversation is returned, the message is
     * silently skipped.
     */
    suspend fun send() {
        withContext(Dispatchers.IO) {
            with(ConversationManager.instance) {
                getOrCreateConversation(
                    targetId,
                    ResourceStrings.getString(
                        R.string.conversation_message_type_video,
                        "context().getString(R.st\u2026ation_message_type_video)"
                    ),
                    timestamp,
                    read,
                    extra
                )?.let {
                    // thumbnailData is handed over as the message's byte payload as it stands,
                    // with no JSON wrapping.
                    storeMessage(
                        createMessage(
                            it.id,
                            targetId,
                            imChatId,
                            Message.Type.VIDEO,
                            thumbnailData,
                            timestamp,
                            extra,
                            fileName,
                            duration
                        ), it
                    )
                }
            }
        }
    }
}
