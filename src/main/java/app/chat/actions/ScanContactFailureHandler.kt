/*
 * Builds the lookup-failure callback. It stores a placeholder account with the scanned address and
 * flags completion when isValidNostrPub accepts that address.
 */
package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.model.bean.UserAccount
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel

object ScanContactFailureHandler {
    operator fun invoke(viewModel: ScanContactSuccessViewModel, address: String): (Throwable) -> Unit = { _: Throwable ->
        viewModel.userAccount.value = UserAccount(addr = address)
        if (ChatService.isValidNostrPub(address)) {
            viewModel.finishEvent.value = true
        }
    }
}
