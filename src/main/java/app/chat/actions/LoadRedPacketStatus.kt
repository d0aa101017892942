/*
 * Asks LanriRio for a red packet's status by its hash, on the IO dispatcher. The result goes into
 * the view model's sender field with "status:" in front of it. The class wraps the function so a
 * coroutine launcher can take it as its body.
 */
package app.chat.actions

import lanriRio.LanriRio
import com.galverex.chat.viewmodel.RedPacketDetailViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun loadRedPacketStatus(hash: String, viewModel: RedPacketDetailViewModel) {
    withContext(Dispatchers.IO) {
        // For example, a result of 2 is posted as "status:2".
        viewModel.sender.postValue("status:" + LanriRio.redPackStatusByHash(hash))
    }
}

/**
 * The launchable form of loadRedPacketStatus: callers hand it to a coroutine launcher as the body.
 */
class LoadRedPacketStatus(
    private val hash: String,
    continuation: Continuation<*>?,
    private val viewModel: RedPacketDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadRedPacketStatus(hash, viewModel)
}
