package app.chat.actions

import app.chat.bridge.ChatService
import app.chat.dbtasks.ConversationDeleteByKey
import app.chat.dbtasks.ConversationsInsert
import app.chat.dbtasks.InsertGroups
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the group remotely, then keeps it locally marked as deleted.
 */
class DeleteGroupJob(private val viewModel: GroupChatDetailViewModel, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // If the remote dismiss throws, no local state below is changed.
            ChatService.dismissGroup(viewModel.groupDetail.value!!.gid)
            withContext(Dispatchers.IO,
                ConversationDeleteByKey(viewModel.groupDetail.value!!.gid)
            )?.let {
                withContext(Dispatchers.IO, ConversationsInsert(arrayOf(it)))
            }
            viewModel.groupDetail.value!!.deleted = true
            withContext(Dispatchers.IO, InsertGroups(arrayOf(viewModel.groupDetail.value!!)))
            viewModel.updateTimestamp()
            // Uses postValue because this still runs on the IO dispatcher.
            viewModel.refreshEvent.postValue(Any())
        }
    }
}
