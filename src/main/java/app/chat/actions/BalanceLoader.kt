/*
 * Fetches the USDT balance for one address off the main thread and stores it on the
 * send-red-packet view model. It then builds the balance label from a string resource followed by
 * that value, and the top-level function exposes the same load as a launchable coroutine body.
 */
package app.chat.actions

import app.appctx.AppContextHolder
import lanriRio.LanriRio
import com.galverex.chat.R
import com.galverex.chat.viewmodel.SendRedPacketViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BalanceLoader(
    private val viewModel: SendRedPacketViewModel,
    private val usdtAddress: String
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            viewModel.usdtBalance = LanriRio.usdtBalance(usdtAddress)
        }
        // This runs after withContext returns, so the label is set back on the caller's dispatcher
        // and appends the balance just stored.
        viewModel.balanceText.value =
            AppContextHolder.getApplication().getString(R.string.usdt_bal) + viewModel.usdtBalance
    }
}

/**
 * The launchable form: callers hand BalanceLoader(viewModel, usdtAddress, null) to a coroutine launcher as the body.
 */
fun BalanceLoader(viewModel: SendRedPacketViewModel, usdtAddress: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { BalanceLoader(viewModel, usdtAddress).load() }
