/*
 * Hashes the image file and wraps message.data with that hash and a key cut from the file. It then
 * records the hash, key and uri on the message, saves the message on the IO dispatcher and only
 * then sends the wrapped payload.
 */
package app.chat.actions

import app.chat.bridge.ChatService
import app.chat.dbtasks.MessagesUpdate
import lanriRio.LanriRio
import com.galverex.chat.model.bean.Message
import com.galverex.chat.viewmodel.ConversationViewModel
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun ConversationSendAction(
    viewModel: ConversationViewModel,
    file: File,
    message: Message,
    uri: String
) {
    val hash = ChatService.encryptImage(file.readBytes())
    // The first 16 bytes of the file serve as the image key
    val key = file.readBytes().sliceArray(0..15)
    val encryptedPayload = LanriRio.wrapImgV3(message.data, key, hash)
    message.hash = hash
    message.key = key
    message.uri = uri
    withContext(Dispatchers.IO, MessagesUpdate(arrayOf(message), null))
    ChatService.sendMessage(message.id, message.to, encryptedPayload, viewModel.isGroupChat)
}
