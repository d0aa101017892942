/*
 * A no-argument callback that hides the red-packet sending view model's loading indicator.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.SendRedPacketViewModel

class SendRedPacketDismissAction(private val viewModel: SendRedPacketViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
