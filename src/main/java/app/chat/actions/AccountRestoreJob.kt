package app.chat.actions

import app.chat.bridge.LanriRioWrapper
import lanriRio.LanriRio
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.AccountManagerViewModel
import json.JsonUtil
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AccountRestoreJob(
    private val viewModel: AccountManagerViewModel,
    private val nostrKey: String
) {
    suspend operator fun invoke() {
        val walletJson: String = JsonUtil.toJson(WalletHelper.getWallet())
        // Activation runs before the private key is read back from LanriRio. After that the view
        // model gets the key and refresh signals.
        LanriRioWrapper.activateWalletAsync(walletJson, nostrKey)
        val nostrPrivKey: String = LanriRio.getNostrPri()
        viewModel.nostrPrivateKey.value = nostrPrivKey
        viewModel.updateEvent.value = null
        viewModel.dismissLoading()
    }
}

/**
 * The launchable form: callers hand AccountRestoreJob(viewModel, nostrKey, null) to a coroutine launcher as the body.
 */
fun AccountRestoreJob(viewModel: AccountManagerViewModel, nostrKey: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { AccountRestoreJob(viewModel, nostrKey)() }
