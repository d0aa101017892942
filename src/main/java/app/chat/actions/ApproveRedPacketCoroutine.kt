package app.chat.actions

import lanriRio.LanriRio
import com.galverex.chat.viewmodel.SendRedPacketViewModel
import fd.m0_2
import kotlinx.coroutines.withContext

internal suspend fun ApproveRedPacketCoroutine(viewModel: SendRedPacketViewModel) {
    viewModel.postCount()
    // Only the two posts run inside this context. postCount has already run in the caller's
    // context before the switch.
    withContext(m0_2.b) {
        // The result is posted before approvedEvent, so it is queued first.
        viewModel.redPacketResult.postValue(LanriRio.approveRedPack())
        viewModel.approvedEvent.postValue(true)
    }
}
