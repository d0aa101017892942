/*
 * Starts a call from a video call view model. A caller first derives and stores a call id from
 * both addresses, and then the call starts on the IO dispatcher.
 */
package app.chat.actions

import lanriRio.LanriRio
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.VideoCallViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun VideoCallStarter(context: VideoCallViewModel) {
    val viewModel = context
    if (viewModel.isCaller.value == true) {
        val selfA = WalletHelper.getWalletAddress()
        val toA = viewModel.address.value!!
        val callID = LanriRio.callID(selfA, toA)
        viewModel.callId.value = callID
    }
    withContext(Dispatchers.IO) {
        // isVideo and callId must already be set, so a callee without a call id makes the !!
        // throw.
        LanriRio.startCall(
            viewModel.isVideo.value!!,
            viewModel.isCaller.value == true,
            viewModel.callId.value!!,
            viewModel
        )
    }
}
