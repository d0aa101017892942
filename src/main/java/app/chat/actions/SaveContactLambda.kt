package app.chat.actions

import app.chat.bridge.RemarkUpdateTask
import app.chat.bridge.UpdateAlias
import app.chat.dbtasks.ContactsInsert
import app.chat.dbtasks.ConversationByKey
import app.chat.dbtasks.InsertConversations
import app.chat.send.ContactCache
import app.chat.util.Logger
import app.chat.util.requireValue
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ContactDetailViewModel
import fd.f_2
import fd.m0_2

class SaveContactLambda(
    private val viewModel: ContactDetailViewModel,
) {
    suspend fun invoke() {
        val contact = viewModel.contact.value ?: return
        // Alias and remark are pushed only when they differ; the view model values must then be
        // non-null.
        if (viewModel.nickname.value != contact.alias) {
            contact.alias = viewModel.nickname.value!!
            f_2.e(
                m0_2.b, UpdateAlias(viewModel.address.requireValue("uid.value!!"), contact.alias)
            )
        }
        if (viewModel.remark.value != contact.remark) {
            contact.remark = viewModel.remark.value!!
            f_2.e(
                m0_2.b, RemarkUpdateTask(viewModel.address.requireValue("uid.value!!"), contact.remark)
            )
        }
        Logger.log("contact.alias:" + contact.alias + "   contact.remark:" + contact.remark + " ")
        // The contact is cached and saved even when neither field changed.
        ContactCache.putContact(viewModel.address.requireValue("uid.value!!"), contact)
        f_2.e(
            m0_2.b, ContactsInsert(arrayOf(contact))
        )
        val conversation = f_2.e(m0_2.b, ConversationByKey(contact.addr))
        // Success is shown before the conversation title is updated.
        viewModel.loading2.k(false)
        viewModel.postCount(R.string.set_successfully)
        conversation?.let {
            // The conversation title takes the nickname, not the remark.
            it.title = viewModel.nickname.value!!
            f_2.e(m0_2.b, InsertConversations(arrayOf(it)))
        }
    }
}
