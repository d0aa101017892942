package app.chat.actions

import lanriRio.LanriRio
import com.galverex.chat.viewmodel.SendRedPacketViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun ApproveRedPacketCoroutine(viewModel: SendRedPacketViewModel) {
    viewModel.showLoading()
    // Only the two posts run inside this context. showLoading has already run in the caller's
    // context before the switch.
    withContext(Dispatchers.IO) {
        // The result is posted before approvedEvent, so it is queued first.
        viewModel.redPacketResult.postValue(LanriRio.approveRedPack())
        viewModel.approvedEvent.postValue(true)
    }
}

/**
 * The launchable form of ApproveRedPacketCoroutine: callers hand it to a coroutine launcher as the body.
 */
internal class ApproveRedPacketCoroutine(
    private val viewModel: SendRedPacketViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ApproveRedPacketCoroutine(viewModel)
}
