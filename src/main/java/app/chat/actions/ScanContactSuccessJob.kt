/*
 * Saves the scanned account held in the view model as a local contact and refreshes everything
 * that shows it. It looks up a contact by address on the IO dispatcher, then either updates that
 * contact or inserts a new one, and puts the result in ContactCache. Next it retitles any existing
 * conversation keyed by that address. Last, it posts UpdateContactShowEvent so listeners reload.
 */
package app.chat.actions

import app.chat.dbtasks.ContactByAddress
import app.chat.dbtasks.ContactsUpdate
import app.chat.dbtasks.ConversationByKey
import app.chat.dbtasks.UpdateConversations
import app.chat.dbtasks.InsertContactLambda
import app.chat.send.ContactCache
import app.call.UpdateContactShowEvent
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

data class ScanContactSuccessJob(val model: ScanContactSuccessViewModel) {
    suspend operator fun invoke(){
        // If no account has been set yet, nothing is written and no event is posted.
        val account = model.userAccount.value ?: return

        val contactWillShow = withContext(Dispatchers.IO, ContactByAddress(account.addr))
        // A null or empty name falls back to the address, so name "" with addr X gives the title
        // X.
        val targetName = account.name?.takeIf { it.isNotEmpty() } ?: account.addr

        val finalContact: Contact
        if (contactWillShow != null) {
            contactWillShow.nickName = targetName
            contactWillShow.avatar = account.avatar
            contactWillShow.balance = account.balance
            // The view model's nickname changes only for a real name, never for the address
            // fallback, and only on the update path.
            if (!account.name.isNullOrEmpty()) {
                model.nickname.value = account.name
            }
            withContext(Dispatchers.IO, ContactsUpdate(arrayOf(contactWillShow)))
            ContactCache.putContact(contactWillShow.addr, contactWillShow)
            finalContact = contactWillShow
        } else {
            val newContact = Contact(
                account.avatar,
                targetName,
                "",
                "",
                account.addr,
                balance = account.balance,
            )
            withContext(Dispatchers.IO, InsertContactLambda(newContact))
            ContactCache.putContact(newContact.addr, newContact)
            finalContact = newContact
        }

        // A missing conversation is not created here; only an existing one gets the new title.
        val targetConversation = withContext(Dispatchers.IO, ConversationByKey(finalContact.addr))
        if (targetConversation != null) {
            targetConversation.title = targetName
            withContext(Dispatchers.IO, UpdateConversations(arrayOf(targetConversation)))
        }

        EventBus.getDefault().post(UpdateContactShowEvent())
    }
}
