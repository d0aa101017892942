/*
 * Loads every stored contact on the IO dispatcher and keeps only friends. It stores them in the
 * view model with unexpired ones first, then sets refreshEvent so observers know the list changed.
 */
package app.chat.actions

import app.chat.dbtasks.LoadContactsLambda
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.CreateGroupChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFriendContactsCoroutine(
    private val viewModel: CreateGroupChatViewModel
) {
    suspend fun run() {
        val loaded = withContext(Dispatchers.IO, LoadContactsLambda()) as Iterable<Contact>
        val friends = ArrayList<Contact>()
        for (contact in loaded) {
            if (contact.isFriend) {
                friends.add(contact)
            }
        }
        viewModel.contacts = friends
            .sortedWith(BalanceExpiryComparator())
            .toMutableList()
        viewModel.refreshEvent.value = null
    }

    // Contacts whose balance time has passed go last
    private class BalanceExpiryComparator : Comparator<Contact> {
        override fun compare(a: Contact, b: Contact): Int {
            val now = System.currentTimeMillis()
            // balance is compared as seconds: a balance of 5 becomes 5000 ms, which is below now,
            // so that contact counts as expired.
            val aExpired = a.balance * 1000 < now
            val bExpired = b.balance * 1000 < now
            // false sorts before true, so unexpired contacts come first; sortedWith is stable, so
            // the loaded order is kept inside each group.
            return aExpired.compareTo(bExpired)
        }
    }
}
