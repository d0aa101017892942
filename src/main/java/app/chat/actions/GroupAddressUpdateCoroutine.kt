package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.MyViewModel
import util.JsonUtil
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GroupAddressUpdateCoroutine(
    private val viewModel: MyViewModel,
    private val address: String
) {

    /**
     * The wallet JSON is activated with the address first, then the lock event is cleared and the
     * address posted.
     */
    suspend fun run() {
        ChatService.activateWalletAsync(JsonUtil.toJson(WalletHelper.getWallet()), address)
        viewModel.gestureLockEvent.value = null
        viewModel.passwordEvent.postValue(address)
        viewModel.dismissLoading()
    }
}

/**
 * The launchable form: callers hand GroupAddressUpdateCoroutine(viewModel, address, null) to a coroutine launcher as the body.
 */
fun GroupAddressUpdateCoroutine(viewModel: MyViewModel, address: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { GroupAddressUpdateCoroutine(viewModel, address).run() }
