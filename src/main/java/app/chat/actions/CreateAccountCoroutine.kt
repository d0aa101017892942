package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.viewmodel.CreateAccountViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Throws NullPointerException if the password LiveData holds null; it is read twice.
 */
suspend fun createAccountCoroutine(viewModel: CreateAccountViewModel) {
    ChatService.goOffline()
    viewModel.createAccount(ChatService.createWallet(viewModel.password.value!!), viewModel.password.value!!, false)
}

/**
 * The launchable form of createAccountCoroutine: callers hand it to a coroutine launcher as the body.
 */
class CreateAccountCoroutine(
    private val viewModel: CreateAccountViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = createAccountCoroutine(viewModel)
}
