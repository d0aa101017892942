/*
 * Creates an account from a username and password. It calls goOffline first, then imports a nostr
 * key built from those credentials, and finally hands the key and password to the view model.
 */
package app.chat.actions

import app.chat.bridge.LanriRioWrapper
import com.galverex.chat.viewmodel.CreateAccountViewModel

class CreateAccountJob(
    private val viewModel: CreateAccountViewModel,
    private val username: String,
    private val password: String
) {
    suspend operator fun invoke() {
        LanriRioWrapper.goOffline()
        val nostrKey: String = LanriRioWrapper.importNostrKey(
            username,
            password
        )

        viewModel.createAccount(nostrKey, password, true)
    }
}
