/*
 * Fetches the binding entries for the current wallet address on the IO dispatcher and refills the
 * view model's bindingItems with one ContactAddressItem per entry whose status is 0. The
 * same-named top-level function wraps the job as a body to hand to a coroutine launcher.
 */
package app.chat.actions

import app.chat.bridge.FetchBindingsTask
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.ContactListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

data class LoadBindingAddressesJob(val model: ContactListViewModel) {
    suspend operator fun invoke(){
        val walletAddress = WalletHelper.getWalletAddress()
        val response = withContext(Dispatchers.IO, FetchBindingsTask(walletAddress))
        // The list is cleared only after the fetch returns, so if the fetch throws, the old items
        // stay.
        model.bindingItems.clear()
        val unSigned = response.filter { it.status == 0 }
        unSigned.forEach {
            model.bindingItems.add(ContactAddressItem(model, it))
        }
    }
}

/**
 * The launchable form: callers hand LoadBindingAddressesJob(model, null) to a coroutine launcher as the body.
 */
fun LoadBindingAddressesJob(model: ContactListViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { LoadBindingAddressesJob(model)() }
