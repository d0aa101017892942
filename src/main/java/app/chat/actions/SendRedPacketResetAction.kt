/*
 * A no-argument callback that resets the send-red-packet view model when invoked.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.SendRedPacketViewModel

class SendRedPacketResetAction(private val viewModel: SendRedPacketViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.reset()
    }
}
