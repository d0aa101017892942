/*
 * Dismisses a group through ChatService, deletes its conversation if one is found, then marks the
 * group deleted and saves it, all within one IO-dispatcher block. It then hides loading and
 * signals refreshEvent with postValue, since setValue would fail off the main thread.
 */
package app.chat.actions

import app.chat.bridge.ChatService
import app.chat.dbtasks.ConversationByGroupId
import app.chat.dbtasks.DeleteConversations
import app.chat.dbtasks.UpdateGroups
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object DeleteGroupJob {
    suspend fun execute(viewModel: GroupChatDetailViewModel) {
        withContext(Dispatchers.IO) {
            // groupDetail must already hold a value, because every step here re-reads it with !!.
            ChatService.dismissGroup(viewModel.groupDetail.value!!.gid)
            withContext(Dispatchers.IO,
                ConversationByGroupId(viewModel.groupDetail.value!!.gid)
            )?.let {
                withContext(Dispatchers.IO, DeleteConversations(arrayOf(it)))
            }
            // Setting the flag changes the held object in place, which does not notify groupDetail
            // observers; UpdateGroups then persists it.
            viewModel.groupDetail.value!!.deleted = true
            withContext(Dispatchers.IO, UpdateGroups(arrayOf(viewModel.groupDetail.value!!)))
            viewModel.dismissLoading()
            viewModel.refreshEvent.postValue(Any())
        }
    }
}

/**
 * The launchable form: callers hand DeleteGroupJob(viewModel, null) to a coroutine launcher as the body.
 */
fun DeleteGroupJob(viewModel: GroupChatDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { DeleteGroupJob.execute(viewModel) }
