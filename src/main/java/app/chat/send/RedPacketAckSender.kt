/*
 * Records that a red packet was opened. It finds the stored packet message tied to
 * packetMessageId, rewrites its JSON body and saves it, then adds a REDPACKETACK message to the
 * conversation. All the work in send runs in one block on the IO dispatcher. The ack is stored
 * only when the conversation lookup returns non-null.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.RedPacketAckData
import com.galverex.chat.model.bean.message.RedPacketData
import com.galverex.chat.utils.ConversationManager
import app.chat.dbtasks.MessageById
import app.chat.dbtasks.MessagesUpdate
import app.chat.dbtasks.RedPacketAckByTime
import json.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import java.io.ByteArrayInputStream

class RedPacketAckSender(
    private val conversationId: String,
    private val otherUser: Boolean,
    private val peerId: String,
    private val packetMessageId: Long,
    private val chaiPayId: String,
    private val destId: String,
    private val chatId: String
) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(from: String, to: String, isGroup: Boolean, gid: String, packetId: Long, symbol: String, receiver: String) :
            this(from, isGroup, gid, packetId, symbol, receiver, to)

    suspend fun send() {
        withContext(Dispatchers.IO) {

            // The conversation is fetched first, with the current time, but used only at the end.
            // A null result skips the ack message, not the packet update below.
            val conversation = ConversationManager.getOrCreateConversation(
                conversationId,
                context().getString(R.string.app_chat_message_type_red_packet_ack),
                System.currentTimeMillis(),
                otherUser,
                peerId
            )

            // The record found by packetMessageId carries the msgId of the stored packet message.
            // If either lookup yields null, the original packet is left unchanged and only the ack
            // below is written.
            val redPacketData = RedPacketAckByTime(packetMessageId)()
            redPacketData?.also { redPacket ->
                val basePacketMessage = MessageById(redPacket.msgId)() ?: return@also
                val dataStream = ByteArrayInputStream(basePacketMessage.data)
                val adapter = MoshiHolder.moshi.adapter<RedPacketData>(RedPacketDataToken().type)
                // The packet message's stored bytes are read into an okio Buffer for Moshi. If
                // parsing yields null, no update is issued.
                val payload = adapter.fromJson(Buffer().readFrom(dataStream))
                payload?.also { payloadData ->
                    payloadData.open = true
                    payloadData.txHash = chaiPayId
                    // Marks the packet opened and records chaiPayId as its txHash. The edited body
                    // replaces the old bytes before the update.
                    basePacketMessage.data = payloadData.toJson().toByteArray()
                    val messages = arrayOf(basePacketMessage)
                    MessagesUpdate(messages)()
                }
            }

            conversation?.also { convo ->
                val redPacketAckData = RedPacketAckData(
                    packetMessageId,
                    chaiPayId,
                    destId
                )
                // The ack body holds packetMessageId, chaiPayId and destId as JSON. It is stamped
                // with the current time, not the packet's time.
                val message = ConversationManager.createMessage(
                    convo.id,
                    conversationId,
                    chatId,
                    Message.Type.REDPACKETACK,
                    redPacketAckData.toJson().toByteArray(),
                    System.currentTimeMillis(),
                    peerId,
                    null
                )
                ConversationManager.storeMessage(message, convo)
            }
        }
    }

    private class RedPacketDataToken: TypeToken<RedPacketData>()
}
