/*
 * Leaves a group chat and cleans up locally. It quits the group, deletes any conversation found
 * for the group id, flags the group record as deleted, and saves that record. It then hides the
 * loading indicator and posts a refresh event. Each step suspends until it finishes, so the order
 * is fixed. groupDetail.value is read with !! at every step and must stay non-null for the whole
 * run.
 */
package app.chat.actions

import app.chat.bridge.QuitFromGroup
import app.chat.dbtasks.ConversationByGroupId
import app.chat.dbtasks.DeleteConversations
import app.chat.dbtasks.UpdateGroups
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DeleteGroupTask(private val viewModel: GroupChatDetailViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // 先退出群
            withContext(
                Dispatchers.IO,
                QuitFromGroup(viewModel.groupDetail.value!!.gid)
            )
            // 删除群聊会话
            withContext(Dispatchers.IO,
                ConversationByGroupId(
                    viewModel.groupDetail.value!!.gid
                )
            )?.let {
                // Whatever ConversationByGroupId returns is deleted through
                // DeleteConversations. A null result skips the delete.
                withContext(
                    Dispatchers.IO, DeleteConversations(
                        arrayOf(it)
                    )
                )
            }
            // 更新群的删除状态至deleted字段为true
            viewModel.groupDetail.value!!.deleted = true
            // Saves the same object whose deleted flag was set in memory just above, so the stored
            // row carries deleted = true.
            withContext(Dispatchers.IO, UpdateGroups(arrayOf(viewModel.groupDetail.value!!)))
            // Runs only after every earlier step returns, so an exception thrown earlier leaves
            // loading shown and posts no refresh.
            viewModel.dismissLoading()
            viewModel.refreshEvent.postValue(Any())
        }
    }
}

/**
 * The launchable form: callers hand DeleteGroupTask(viewModel, null) to a coroutine launcher as the body.
 */
fun DeleteGroupTask(viewModel: GroupChatDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { DeleteGroupTask(viewModel)() }
