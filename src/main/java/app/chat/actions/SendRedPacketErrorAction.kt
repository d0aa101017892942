/*
 * On any Throwable, shows a fixed string resource as a toast through the red-packet sending view
 * model and ignores the error.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.SendRedPacketViewModel

class SendRedPacketErrorAction(private val viewModel: SendRedPacketViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        this.viewModel.showToast(2131820815)
    }
}
