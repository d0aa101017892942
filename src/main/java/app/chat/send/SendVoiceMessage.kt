/*
 * Records an incoming voice message. On the IO dispatcher it gets or creates the conversation for
 * targetId. It then builds a VOICE message whose payload is VoiceData JSON carrying the duration.
 * Next it writes the raw audio bytes to a new .m4a file and stores the message with that file's
 * path as its uri. Because the file is written before storeMessage, a failed write throws out of
 * send() and nothing is stored.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.VoiceData
import com.galverex.chat.utils.ConversationManager
import java.io.File
import json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceStrings
import app.viewmodel.factory.FilePaths

class SendVoiceMessage(
    private val targetId: String,
    private val timestamp: Long,
    private val read: Boolean,
    private val extra: String,
    private val duration: Int,
    private val imChatId: String,
    private val messageData: ByteArray
) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(to: String, from: String, content: ByteArray, time: Long, durationInSec: Int, isGroup: Boolean, gid: String) :
            this(from, time, isGroup, gid, durationInSec, to, content)

    suspend fun send() {
        withContext(Dispatchers.IO) {
            with(ConversationManager.instance) {
                val conversation = getOrCreateConversation(
                    targetId,
                    ResourceStrings.getString(
                        R.string.conversation_message_type_voice,
                        "context().getString(R.st\u2026ation_message_type_voice)"
                    ),
                    timestamp,
                    read,
                    extra
                )
                // The JSON payload holds only the duration. The audio itself is reached through
                // message.uri.
                val voiceData = VoiceData(duration, null)
                // A null conversation ends send() here, before any file is written, so no temp
                // file is left behind.
                if (conversation == null) return@withContext
                val message = createMessage(
                    conversation.id,
                    targetId,
                    imChatId,
                    Message.Type.VOICE,
                    JsonUtil.toJson(voiceData).toByteArray(),
                    timestamp,
                    extra,
                    null
                )
                // The recording is kept in a temp file whose path becomes the message uri
                message.uri = run {
                    // audioDir is joined with no separator, so it must already end in one. For
                    // example, with audioDir "/a/" and a clock reading of 12345 ms, the path is
                    // "/a/temp12345.m4a".
                    val path =
                        "${FilePaths.instance.audioDir}temp${System.currentTimeMillis()}.m4a"
                    withContext(Dispatchers.IO) {
                        // writeBytes creates or replaces the file with the whole recording. An
                        // IOException here propagates out of send().
                        File(path).writeBytes(messageData)
                        path
                    }
                }
                // The message is stored only after uri is assigned, so it already points at the
                // written file when storeMessage receives it.
                storeMessage(message, conversation)
            }
        }
    }
}
