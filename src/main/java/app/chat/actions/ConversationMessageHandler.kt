/*
 * Deletes the given Message's stored row on the IO dispatcher, then routes the message by type to
 * the matching ConversationViewModel send call. Plain-text kinds decode message.data as a string.
 * Structured kinds parse message.data as JSON through the shared Moshi instance, with a nested
 * TypeToken subclass naming the target class. Media kinds pass message.uri instead.
 */
package app.chat.actions

import android.net.Uri
import app.chat.dbtasks.DeleteMessages
import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.ContactData
import com.galverex.chat.model.bean.message.LocationData
import com.galverex.chat.model.bean.message.RedPacketAckData
import com.galverex.chat.model.bean.message.RedPacketData
import com.galverex.chat.model.bean.message.VoiceData
import com.galverex.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer

/**
 * Sends a failed message again: drops its stored row, then hands it to the view model send call that
 * matches its type, which stores it anew.
 */
object ConversationMessageHandler {
    suspend fun handle(viewModel: ConversationViewModel, message: Message) {
        // The delete finishes on the IO dispatcher before any send starts, so the message is
        // removed even if decoding below throws.
        withContext(Dispatchers.IO, DeleteMessages(arrayOf(message)))
        // Types without a branch fall into the empty else, so such a message is deleted and
        // nothing is sent.
        when(message.type) {
            // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
            // Android.
            Message.Type.TEXT -> viewModel.sendText(String(message.data))
            Message.Type.IMAGE -> viewModel.sendImage(message.uri)
            Message.Type.LOCATION -> {
                // If the stored JSON is the literal null, fromJson returns null and the !! throws;
                // malformed JSON throws from Moshi itself. Either way nothing is sent and the
                // exception reaches the caller.
                val data = MoshiHolder.moshiBuild.adapter<LocationData>(LocationTypeToken().type)
                    .fromJson(Buffer().readFrom(message.data.inputStream()))!!
                viewModel.sendLocation(
                    data.long,
                    data.lat,
                    data.name
                )
            }
            Message.Type.CONTACT -> {
                val data = MoshiHolder.moshiBuild.adapter<ContactData>(ContactTypeToken().type)
                    .fromJson(Buffer().readFrom(message.data.inputStream()))
                viewModel.sendContactCard(data!!.uid)
            }
            Message.Type.VOICE -> {
                val data = MoshiHolder.moshiBuild.adapter<VoiceData>(VoiceTypeToken().type)
                    .fromJson(Buffer().readFrom(message.data.inputStream()))!!
                // Voice is the one kind that needs both sources: the uri string, parsed to a Uri,
                // and the duration len from the JSON payload.
                viewModel.sendVoice(Uri.parse(message.uri), data.len)
            }
            Message.Type.NOSTRMSG -> viewModel.sendNostrText(String(message.data))
            Message.Type.VIDEO -> viewModel.sendVideo(message.uri, true)
            Message.Type.FILE -> viewModel.sendFile(message.uri)
            Message.Type.REDPACKET -> viewModel.sendRedPacket(
                MoshiHolder.moshiBuild.adapter<RedPacketData>(RedPacketTypeToken().type)
                    .fromJson(Buffer().readFrom(message.data.inputStream()))!!
            )
            Message.Type.REDPACKETACK -> viewModel.sendRedPacketAck(
                MoshiHolder.moshiBuild.adapter<RedPacketAckData>(RedPacketAckTypeToken().type)
                    .fromJson(Buffer().readFrom(message.data.inputStream()))!!
            )
            else -> {}
        }
    }

    /**
     * Each subclass fixes its type argument at compile time, and its type property is what the
     * adapter calls in handle consume.
     */
    class LocationTypeToken : TypeToken<LocationData>()
    class ContactTypeToken : TypeToken<ContactData>()
    class VoiceTypeToken : TypeToken<VoiceData>()
    class RedPacketTypeToken : TypeToken<RedPacketData>()
    class RedPacketAckTypeToken : TypeToken<RedPacketAckData>()

}
