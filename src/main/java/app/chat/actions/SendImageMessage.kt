/*
 * Takes the result of a Luban image compression and chooses a send path by the compressed file's
 * size, launching each path in the view model's coroutine scope. A failed compression only shows a
 * toast, and the start callback does nothing.
 */
package app.chat.actions

import androidx.lifecycle.viewModelScope
import com.galverex.chat.model.bean.Message
import com.galverex.chat.viewmodel.ConversationViewModel
import java.io.File
import kotlinx.coroutines.launch
import top.zibin.luban.OnCompressListener

class SendImageMessage(
    private val viewModel: ConversationViewModel,
    private val sessionId: String,
    private val message: Message
) : OnCompressListener {
    /**
     * Nothing is sent on failure; the user sees only the toast.
     */
    override fun onError(th: Throwable?) {
        this.viewModel.showToast(2131820731)
    }

    override fun onSuccess(file: File?) {
        // A null result sends nothing and shows no toast.
        file?.let {
            // A 10,000-byte file takes the first branch, while exactly 16384 bytes falls to the
            // second.
            file.length().let { length ->
                if (length < 16384) {
                    // The block is the SendEncryptedImage object, whose invoke runs
                    // sendEncryptedImage.
                    viewModel.viewModelScope.launch(block =
                        SendEncryptedImage(
                            viewModel,
                            sessionId,
                            message,
                            null
                        )
                    )
                } else {
                    // Larger files go the way ConversationViewModel.saveFile sends them.
                    viewModel.viewModelScope.launch {
                        ConversationSendAction(viewModel, file, message, sessionId)
                    }
                }
            }
        }
    }

    override fun onStart() {
    }
}
