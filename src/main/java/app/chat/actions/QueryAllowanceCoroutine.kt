/*
 * Reads the red-packet allowance from the wallet library on the IO dispatcher and publishes
 * whether it is nonzero to the view model's allowance flag.
 */
package app.chat.actions

import lanriRio.LanriRio
import com.galverex.chat.viewmodel.SendRedPacketViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class QueryAllowanceCoroutine(
    private val viewModel: SendRedPacketViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val allowance = LanriRio.queryAllowance()
            // postValue is used because this runs off the main thread; an allowance of 0 posts
            // false, and any other value posts true.
            viewModel.allowance.postValue(allowance != 0L)
        }
    }
}

/**
 * The launchable form: callers hand QueryAllowanceCoroutine(viewModel, null) to a coroutine launcher as the body.
 */
fun QueryAllowanceCoroutine(viewModel: SendRedPacketViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { QueryAllowanceCoroutine(viewModel).run() }
