/*
 * Records a finished call as a VOIPCALLINFO message sent from this wallet's address to the remote
 * address held by the view model.
 */
package app.chat.actions

import lanriRio.LanriRio
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.VideoCallData
import com.galverex.chat.utils.ConversationManager
import com.galverex.chat.viewmodel.VideoCallViewModel

suspend fun VideoCallRecordJob(context: VideoCallViewModel) {
    val viewModel = context
    // A call counts as answered once a connect time was recorded
    var currentStatus: Int = VideoCallData.STATUS_UNANSWERED
    if (viewModel.connectTime != 0L) {
        currentStatus = VideoCallData.STATUS_ANSWER
    }
    // Both address and isVideo are asserted non-null with !!, so a missing value throws before any
    // message is sent.
    val remoteAddr =
        viewModel.address.value!!
    val mineAddr: String = LanriRio.walletAddress()
    // The duration is the time in milliseconds since connectTime, truncated to Int. For example,
    // connectTime 1000 and last 6500 give 5500, and an unanswered call sends 0.
    val last = System.currentTimeMillis()

    ConversationManager.instance.sendVideoCall(
        remoteAddr,
        mineAddr,
        currentStatus,
        if (viewModel.connectTime != 0L) (last - viewModel.connectTime).toInt() else 0,
        viewModel.isVideo.value!!,
        System.currentTimeMillis(),
        Message.Type.VOIPCALLINFO
    )
}
