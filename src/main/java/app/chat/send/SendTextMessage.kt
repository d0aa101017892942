/*
 * Records an incoming text-style message. send() runs on the IO dispatcher, gets or creates the
 * conversation for targetId through ConversationManager.instance, then builds and stores the
 * message. The message type is not fixed here but comes from the caller. messageData is stored as
 * its UTF-8 bytes, since String.toByteArray defaults to that charset.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.utils.ConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceStrings

class SendTextMessage(
    private val targetId: String,
    private val timestamp: Long,
    private val read: Boolean,
    private val extra: String,
    private val imChatId: String,
    private val messageType: Message.Type,
    private val messageData: String
) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(to: String, from: String, content: String, time: Long, type: Message.Type, isGroup: Boolean, gid: String) :
            this(from, time, isGroup, gid, to, type, content)

    /**
     * Returns once the message is stored. A null conversation means nothing is stored and no error
     * is raised.
     */
    suspend fun send() {
        withContext(Dispatchers.IO) {
            with(ConversationManager.instance) {
                // The conversation label always comes from the text string resource, whatever
                // messageType is passed.
                getOrCreateConversation(
                    targetId,
                    ResourceStrings.getString(
                        R.string.conversation_message_type_txt,
                        "context().getString(R.st\u2026rsation_message_type_txt)"
                    ),
                    timestamp,
                    read,
                    extra
                )?.let {
                    // Unlike the location sender, imChatId fills the third slot here.
                    storeMessage(
                        createMessage(
                            it.id,
                            targetId,
                            imChatId,
                            messageType,
                            messageData.toByteArray(),
                            timestamp,
                            extra,
                            null
                        ), it
                    )
                }
            }
        }
    }
}
