/*
 * Refreshes the wallet balance display. It reads the account address from ChatService, queries the
 * USDT and ETH balances through LanriRio on the IO dispatcher, and writes threshold flags and
 * labelled balance strings into the view model's fields. The top-level function wraps one run as a
 * suspend CoroutineScope lambda, so a coroutine launcher can use it as its body.
 */
package app.chat.actions

import app.appctx.AppContextHolder
import app.chat.bridge.ChatService
import lanriRio.LanriRio
import com.galverex.chat.R
import com.galverex.chat.viewmodel.MyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BalanceRefreshCoroutine(private val viewModel: MyViewModel) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val address = ChatService.getEthAddress()
            val usdtBalance = LanriRio.usdtBalance(address)
            val ethAddress = ChatService.getEthAddress()
            val mainBalance = LanriRio.ethBalance(ethAddress)
            // The destroy flag is set only while the ETH balance is strictly below
            // balanceThreshold; a balance equal to the threshold clears it.
            viewModel.destroyEnabledField.set(mainBalance < viewModel.balanceThreshold)
            // The gesture flag compares the USDT balance against pageSize, using the same strict
            // less-than rule.
            viewModel.gestureEnabledField.set(usdtBalance < viewModel.pageSize)
            // Grouping is turned off and fractions are capped at four digits, so 1234.567891 shows
            // as 1234.5679 rather than 1,234.568.
            viewModel.numberFormat.isGroupingUsed = false
            viewModel.numberFormat.maximumFractionDigits = 4
            viewModel.addressField.set(
                AppContextHolder.getApplication().getString(
                    R.string.label_balance
                ) + ":" + viewModel.numberFormat.format(mainBalance)
            )
            // The USDT balance is concatenated as-is, so it does not go through numberFormat's
            // grouping or fraction limits.
            viewModel.userNameField.set(
                AppContextHolder.getApplication().getString(
                    R.string.bottom_tab_usdt
                ) + ":" + usdtBalance
            )
        }
    }
}

/**
 * The launchable form: callers hand BalanceRefreshCoroutine(viewModel, null) to a coroutine launcher as the body.
 */
fun BalanceRefreshCoroutine(viewModel: MyViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { BalanceRefreshCoroutine(viewModel).run() }
