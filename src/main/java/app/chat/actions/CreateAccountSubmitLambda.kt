/*
 * Submits account creation in order: go offline, activate the wallet with the given username and
 * password, then call createAccount with true.
 */
package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.viewmodel.CreateAccountViewModel

class CreateAccountSubmitLambda(
    private val viewModel: CreateAccountViewModel,
    private val username: String,
    private val password: String,
) {
    suspend fun invoke() {
        ChatService.goOffline()
        ChatService.activateWallet(username, password)
        viewModel.createAccount(username, password, true)
    }
}
