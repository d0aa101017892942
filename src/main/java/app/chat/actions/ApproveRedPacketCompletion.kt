package app.chat.actions

import com.galverex.chat.viewmodel.SendRedPacketViewModel

/**
 * Runs after the approval, whether it succeeded or failed: ends the progress that
 * ApproveRedPacketCoroutine started with showLoading.
 */
internal class ApproveRedPacketCompletion(private val viewModel: SendRedPacketViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
