/*
 * Unfriends the contact held by the view model. It calls DeleteFriendTask, marks the contact as
 * not a friend, saves it to the database and the ContactCache, and retitles any conversation keyed
 * by its address with its nickname. It finishes by setting refreshEvent to null, which also
 * happens at once when there is no contact.
 */
package app.chat.actions

import app.chat.bridge.DeleteFriendTask
import app.chat.dbtasks.ContactsUpdate
import app.chat.dbtasks.ConversationByKey
import app.chat.dbtasks.UpdateConversations
import app.chat.send.ContactCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.galverex.chat.viewmodel.ContactDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RemoveContactTask(private val viewModel: ContactDetailViewModel) {
    suspend operator fun invoke() {
        viewModel.contact.value?.let {
            // Sets refreshEvent directly rather than posting it. The lambda returns Unit, so the
            // let block is never null and the elvis branch runs only for a missing contact.
            val updateTimestamp = { value:Any?-> viewModel.refreshEvent.value=value }
            // 删除联系人
            withContext(Dispatchers.IO,DeleteFriendTask(it.addr))

            // 标记为非好友并保存
            it.isFriend = false
            withContext(Dispatchers.IO, ContactsUpdate(arrayOf(it)))
            // The cache is updated after the database save, so both hold the non-friend state.
            ContactCache.putContact(it.addr, it)
            withContext(Dispatchers.IO,ConversationByKey(it.addr))?.let {c->
                c.title = viewModel.contact.value!!.nickName
                withContext(Dispatchers.IO, UpdateConversations(arrayOf(c)))
            }

            updateTimestamp(null)
        }?:viewModel.refreshEvent.setValue(null)

    }
}

/**
 * The launchable form: callers hand RemoveContactTask(viewModel, null) to a coroutine launcher as the body.
 */
fun RemoveContactTask(viewModel: ContactDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { RemoveContactTask(viewModel)() }
