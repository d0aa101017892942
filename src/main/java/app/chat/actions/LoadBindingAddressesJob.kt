package app.chat.actions

import app.chat.bridge.FetchBindingsTask
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.ContactListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

data class LoadBindingAddressesJob(val model: ContactListViewModel, val continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        val walletAddress = WalletHelper.getWalletAddress()
        val response = withContext(Dispatchers.IO, FetchBindingsTask(walletAddress))
        // Cleared only after the fetch returns, so a failing fetch leaves the old items in place.
        model.bindingItems.clear()
        // Only bindings with status 0 are listed.
        val unSigned = response.filter { it.status == 0 }
        unSigned.forEach {
            model.bindingItems.add(ContactAddressItem(model, it))
        }
    }
}
