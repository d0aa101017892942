/*
 * Saves the alias and remark edited on the contact detail screen. Each value goes through its
 * update task only when it differs from the contact's, but the contact is always cached and
 * stored; afterwards the add button is hidden, a success toast shown, and any conversation with
 * the contact's address is retitled to the nickname.
 */
package app.chat.actions

import app.chat.bridge.RemarkUpdateTask
import app.chat.bridge.UpdateAlias
import app.chat.dbtasks.ContactsUpdate
import app.chat.dbtasks.ConversationByKey
import app.chat.dbtasks.UpdateConversations
import app.chat.send.ContactCache
import logging.Logger
import app.chat.util.requireValue
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ContactDetailViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SaveContactLambda(
    private val viewModel: ContactDetailViewModel,
) {
    suspend fun invoke() {
        // With no contact loaded, nothing is saved, shown or logged.
        val contact = viewModel.contact.value ?: return
        if (viewModel.nickname.value != contact.alias) {
            // !! throws if the nickname is null while it differs from the alias.
            contact.alias = viewModel.nickname.value!!
            withContext(
                Dispatchers.IO, UpdateAlias(viewModel.address.requireValue("uid.value!!"), contact.alias)
            )
        }
        if (viewModel.remark.value != contact.remark) {
            contact.remark = viewModel.remark.value!!
            withContext(
                Dispatchers.IO, RemarkUpdateTask(viewModel.address.requireValue("uid.value!!"), contact.remark)
            )
        }
        Logger.log("contact.alias:" + contact.alias + "   contact.remark:" + contact.remark + " ")
        ContactCache.putContact(viewModel.address.requireValue("uid.value!!"), contact)
        withContext(
            Dispatchers.IO, ContactsUpdate(arrayOf(contact))
        )
        // Looked up by the contact's address; a null result skips the retitle below.
        val conversation = withContext(Dispatchers.IO, ConversationByKey(contact.addr))
        viewModel.showAddButton.value = false
        viewModel.showToast(R.string.set_successfully)
        // Runs after the success toast, so the toast has already shown by this point.
        conversation?.let {
            it.title = viewModel.nickname.value!!
            withContext(Dispatchers.IO, UpdateConversations(arrayOf(it)))
        }
    }
}

/**
 * The launchable form: callers hand SaveContactLambda(viewModel, null) to a coroutine launcher as the body.
 */
fun SaveContactLambda(viewModel: ContactDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { SaveContactLambda(viewModel).invoke() }
