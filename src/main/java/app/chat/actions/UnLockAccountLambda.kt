/*
 * Unlocks the stored wallet: goes offline, activates the wallet at walletData with the password,
 * then calls unlockAccount; !! throws if walletData is unset.
 */
package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.viewmodel.UnLockViewModel

class UnLockAccountLambda(
    private val viewModel: UnLockViewModel,
    private val password: String,
) {
    suspend fun invoke() {
        ChatService.goOffline()
        var address = viewModel.walletData.value!!
        ChatService.activateWallet(address, password)
        viewModel.unlockAccount(address)
    }
}
