package app.chat.actions

import app.chat.bridge.ChatService
import app.chat.dbtasks.MessagesUpdate
import lanriRio.LanriRio
import com.galverex.chat.model.bean.Message
import com.galverex.chat.viewmodel.ConversationViewModel
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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
    withContext(Dispatchers.IO, MessagesUpdate(arrayOf(message), null))
    ChatService.sendMessage(message.id, message.to, encryptedPayload, viewModel.isGroupChat)
}

/**
 * The launchable form of sendEncryptedImage: callers hand it to a coroutine launcher as the body.
 */
class SendEncryptedImage(
    private val viewModel: ConversationViewModel,
    private val filePath: String,
    private val message: Message,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sendEncryptedImage(viewModel, filePath, message)
}
