/*
 * Stores a red packet as a chat message. send gets or creates the conversation for id, then wraps
 * the packet fields in RedPacketData. It serialises that to JSON bytes and stores it as a
 * REDPACKET message. All of this runs on the IO dispatcher, and nothing is stored when no
 * conversation comes back.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.RedPacketData
import com.galverex.chat.utils.ConversationManager
import json.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedPacketSender(private val id: String, private val timestamp: Long, private val conversationWithGroup: Boolean,
                      private val sourceIp: String, private val sourceId: String, private val chatId: String,
                      private val extra: ByteArray, private val packetId: Long) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(to: String, from: String, time: Long, isGroup: Boolean, gid: String, fromEth: String, sig: ByteArray, id: Long) :
            this(from, time, isGroup, gid, fromEth, to, sig, id)

    suspend fun send() {
        withContext(Dispatchers.IO) {
            val conversation = ConversationManager.getOrCreateConversation(
                id, context().getString(R.string.app_chat_message_type_red_packet), timestamp, conversationWithGroup, sourceIp)
            conversation?.also {convo ->
                val redPacketData = RedPacketData(id, sourceId, chatId, extra, timestamp, packetId)
                val message = ConversationManager.createMessage(convo.id, id, chatId, Message.Type.REDPACKET,
                    redPacketData.toJson().toByteArray(), timestamp, sourceIp, null)
                ConversationManager.storeMessage(message, convo)
            }
        }
    }
}
