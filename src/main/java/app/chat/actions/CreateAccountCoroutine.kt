package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.viewmodel.CreateAccountViewModel

/**
 * Throws NullPointerException if the password LiveData holds null; it is read twice.
 */
suspend fun createAccountCoroutine(viewModel: CreateAccountViewModel) {
    ChatService.goOffline()
    viewModel.createAccount(ChatService.createWallet(viewModel.password.value!!), viewModel.password.value!!, false)
}
