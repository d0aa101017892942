/*
 * Records an incoming location message in the local conversation store. send() moves to the IO
 * dispatcher and asks ConversationManager.instance for the conversation keyed by targetId,
 * creating it if needed. If one comes back, send() stores a LOCATION message in it. The
 * coordinates and imChatId go into a JSON payload of LocationData. placeName fills the argument
 * slot where the text, video and voice senders pass imChatId.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.LocationData
import com.galverex.chat.utils.ConversationManager
import json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceStrings

class SendLocationMessage(
    private val targetId: String,
    private val timestamp: Long,
    private val read: Boolean,
    private val extra: String,
    private val imChatId: String,
    private val latitude: Double,
    private val longitude: Double,
    private val placeName: String
) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(time: Long, to: String, from: String, isGroup: Boolean, gid: String, lbl: String, lat: Double, lng: Double) :
            this(from, time, isGroup, gid, lbl, lat, lng, to)

    /**
     * Suspends until the message is stored. If getOrCreateConversation returns null, nothing is
     * written and the call still returns normally.
     */
    suspend fun send() {
        withContext(Dispatchers.IO) {
            with(ConversationManager.instance) {
                // Passes the location type label from R.string together with timestamp, read and
                // extra.
                getOrCreateConversation(
                    targetId,
                    ResourceStrings.getString(
                        R.string.conversation_message_type_location,
                        "context().getString(R.st\u2026on_message_type_location)"
                    ),
                    timestamp,
                    read,
                    extra
                )?.let {
                    // The conversation's id goes into the message and the conversation object goes
                    // to storeMessage, so both refer to the same lookup result.
                    storeMessage(
                        createMessage(
                            it.id,
                            targetId,
                            placeName,
                            Message.Type.LOCATION,
                            JsonUtil.toJson(LocationData(imChatId, latitude, longitude))
                                .toByteArray(),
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
