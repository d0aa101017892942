/*
 * Error callback for sending a red packet that shows a send-failed toast, prints the stack trace,
 * then dismisses loading.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.SendRedPacketViewModel

internal class SendRedPacketErrorHandler(
    private val viewModel: SendRedPacketViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.showToast(R.string.send_failed)
        throwable.printStackTrace()
        viewModel.dismissLoading()
    }
}
