/*
 * Records a received file as a FILE message. On the IO dispatcher, send builds a FileData from
 * peerId and fileSize and gets or creates the conversation keyed by senderId. It then creates a
 * message whose content is that FileData as JSON bytes, and sets the uri from uploadFile before
 * storing it.
 */
package app.chat.send

import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.FileData
import com.galverex.chat.utils.ConversationManager
import json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceStrings
import app.viewmodel.factory.FilePaths
import app.chat.dbtasks.ConversationDaoHolder

internal class FileSender(
        private val peerId: String,
        private val fileSize: Int,
        private val senderId: String,
        private val timestamp: Long,
        private val outgoing: Boolean,
        private val senderName: String,
        private val fileName: String,
        private val key: ByteArray
) {
    // The form ChatEventHandler builds it in: the names of the incoming message's fields.
    constructor(to: String, from: String, name: String, content: ByteArray, size: Int, time: Long, isGroup: Boolean, gid: String) :
            this(name, size, from, time, isGroup, gid, to, content)

    suspend fun send() {
        withContext(Dispatchers.IO) {
            // The JSON of this object, not key, becomes the message content; its third argument is
            // left null.
            val data = FileData(peerId, fileSize, null)
            val subtype = ResourceStrings.getString(
                    R.string.conversation_message_type_file,
                    "context().getString(R.st\u2026sation_message_type_file)"
            )
            val conversation = ConversationManager.getOrCreateConversation(
                    senderId,
                    subtype,
                    timestamp,
                    outgoing,
                    senderName
            ) ?: return@withContext

            val message = ConversationManager.createMessage(
                    conversation.id,
                    senderId,
                    fileName,
                    Message.Type.FILE,
                    JsonUtil.toJson(data).toByteArray(),
                    timestamp,
                    senderName,
                    null
            )

            // The uri is set before storeMessage, so the message handed over already carries it;
            // uploadFile gets the file directory, key and the FileData name.
            message.uri = ConversationDaoHolder.uploadFile(FilePaths.fileDir, key, data.name)
            ConversationManager.storeMessage(message, conversation)
        }
    }
}
