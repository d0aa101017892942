/*
 * Loads the account behind a scanned address into the scan-result view model. It classifies the id
 * and fetches the account detail, falling back to an account that holds only the address. It
 * decodes any avatar and flags completion when the address passes isValidNostrPub. Afterwards it
 * launches ScanContactCountdown in the view model's scope.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import app.chat.bridge.ChatService
import com.galverex.chat.model.bean.UserAccount
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadScanContactAccount(
    private val viewModel: ScanContactSuccessViewModel,
    private val address: String,
) {

    suspend fun load() {
        val idType = ChatService.validateSearchId(address)
        viewModel.userAccount.value = ChatService.getAccountDetail(address, idType)
        // When the lookup yields nothing, a placeholder with just the address keeps the later
        // steps non-null.
        if (viewModel.userAccount.value == null) {
            viewModel.userAccount.value = UserAccount(addr = address)
        }
        val avatar = viewModel.userAccount.value?.avatar
        // Missing or empty avatar bytes leave the avatar LiveData unchanged.
        if (avatar != null && avatar.isNotEmpty()) {
            viewModel.avatar.setValue(
                BitmapDrawable(
                    BitmapFactory.decodeByteArray(
                        viewModel.userAccount.value?.avatar,
                        0,
                        viewModel.userAccount.value!!.avatar.size
                    )
                )
            )
        }
        val account = viewModel.userAccount.value
        // This path only ever sets finishEvent to true, and an address that fails the check leaves
        // it as it was.
        if (account != null && ChatService.isValidNostrPub(account.addr)) {
            viewModel.finishEvent.value = true
        }
        // Starts the follow-up job in the view model's lifecycle scope
        viewModel.viewModelScope.launch(block = ScanContactCountdown(viewModel, null))
    }
}

/**
 * The launchable form: callers hand LoadScanContactAccount(viewModel, address, null) to a coroutine launcher as the body.
 */
fun LoadScanContactAccount(viewModel: ScanContactSuccessViewModel, address: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { LoadScanContactAccount(viewModel, address).load() }
