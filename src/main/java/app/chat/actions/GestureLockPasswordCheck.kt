package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.MyViewModel
import json.JsonUtil
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GestureLockPasswordCheck(
    private val viewModel: MyViewModel,
    private val password: String
) {

    /**
     * The wallet JSON is activated with the password first, then the lock event is cleared and the
     * password posted.
     */
    suspend fun run() {
        ChatService.activateWalletAsync(JsonUtil.toJson(WalletHelper.getWallet()), password)
        viewModel.gestureLockEvent.value = null
        viewModel.passwordEvent.postValue(password)
        viewModel.dismissLoading()
    }
}

/**
 * The launchable form: callers hand GestureLockPasswordCheck(viewModel, password, null) to a coroutine launcher as the body.
 */
fun GestureLockPasswordCheck(viewModel: MyViewModel, password: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { GestureLockPasswordCheck(viewModel, password).run() }
