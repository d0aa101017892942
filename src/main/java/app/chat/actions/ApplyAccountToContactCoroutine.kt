/*
 * Refreshes one group-chat contact from the remote account for its wallet address. The stored
 * contact is loaded on the IO dispatcher and given the account's balance, name and avatar. It is
 * then written to the view model slot, the database and ContactCache, and the position is posted
 * so observers can redraw that slot.
 */
package app.chat.actions

import app.chat.bridge.LanriRioWrapper
import app.chat.dbtasks.ContactsUpdate
import app.chat.dbtasks.ContactByAddress
import app.chat.send.ContactCache
import com.galverex.chat.viewmodel.CreateGroupChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyAccountToContactCoroutine(
    private val viewModel: CreateGroupChatViewModel,
    private val walletAddress: String,
    private val position: Int
) {
    suspend fun run() {
        val account = LanriRioWrapper.getAccount(walletAddress)
        val contact = withContext(Dispatchers.IO, ContactByAddress(walletAddress))
        // With no remote account, the stored contact is still saved, cached and posted unchanged.
        if (account != null) {
            contact?.balance = account.balance
            contact?.nickName = account.name
            contact?.avatar = account.avatar
        }
        // A contact missing from the database ends the run, and nothing is posted.
        if (contact != null) {
            viewModel.contacts[position] = contact
            val list = arrayOf(contact)
            withContext(Dispatchers.IO, ContactsUpdate(*list))
            ContactCache.putContact(walletAddress, contact)
            viewModel.errorCodeEvent.postValue(position)
        }
    }
}
