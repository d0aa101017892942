package app.chat.actions

import app.chat.bridge.ChatService
import app.chat.dbtasks.MessagesInsert
import lanriRio.LanriRio
import com.galverex.chat.model.bean.Message
import com.galverex.chat.viewmodel.ConversationViewModel
import fd.f_2
import fd.m0_2
import java.io.File

suspend fun sendEncryptedImage(
    viewModel: ConversationViewModel,
    filePath: String,
    message: Message
) {
    val file = File(filePath)
    // The first 16 bytes of the file serve as the image key
    val key = file.readBytes().sliceArray(0..15)
    val encryptedPayload = LanriRio.wrapImgV3(message.data, key, null)
    message.key = key
    message.uri = filePath
    f_2.e(m0_2.b, MessagesInsert(arrayOf(message), null))
    ChatService.sendMessage(message.id, message.to, encryptedPayload, viewModel.isGroupChat)
}
