package app.chat.actions

import androidx.lifecycle.z_2
import app.fileload.FileLoadCallback
import com.galverex.chat.model.bean.Message
import com.galverex.chat.viewmodel.ConversationViewModel
import java.io.File

/**
 * Handles the result of loading a file for a conversation message; a load error only shows a
 * toast.
 */
class ConversationSendAction(
    private val viewModel: ConversationViewModel,
    private val sessionId: String,
    private val message: Message
) : FileLoadCallback {
    override fun onError(th: Throwable?) {
        this.viewModel.showToast(2131820731)
    }

    override fun onFileLoaded(file: File?) {
        // A null file is ignored silently, with no toast.
        file?.let {
            file.length().let { length ->
                if (length < 16384) {
                    z_2.b(viewModel).a(
                        SendEncryptedImage(
                            viewModel,
                            sessionId,
                            message,
                            null
                        )
                    )
                } else {
                    ConversationViewModel.saveFile(
                        viewModel,
                        sessionId,
                        file,
                        message
                    )
                }
            }
        }
    }

    override fun onLoadStart() {
    }
}
