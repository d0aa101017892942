package app.chat.actions

import app.chat.bridge.QuitFromGroup
import app.chat.dbtasks.ConversationByGroupId
import app.chat.dbtasks.DeleteConversations
import app.chat.dbtasks.UpdateGroups
import app.coroutines.AppDispatchers
import app.coroutines.CoroutineRunner
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Quits the group and drops its conversation, but keeps the group row marked deleted instead of
 * removing it. Every !! needs groupDetail to stay non-null throughout.
 */
class DeleteGroupTask(private val viewModel: GroupChatDetailViewModel) {
    suspend operator fun invoke() {
        CoroutineRunner.execute(AppDispatchers.io) {
            // 先退出群
            CoroutineRunner.execute(
                AppDispatchers.io,
                QuitFromGroup(viewModel.groupDetail.value!!.gid)
            )
            // 删除群聊会话
            CoroutineRunner.execute(AppDispatchers.io,
                ConversationByGroupId(
                    viewModel.groupDetail.value!!.gid
                )
            )?.let {
                // Whatever ConversationByGroupId returns is deleted through
                // DeleteConversations. A null result skips the delete.
                CoroutineRunner.execute(
                    AppDispatchers.io, DeleteConversations(
                        arrayOf(it)
                    )
                )
            }
            // 更新群的删除状态至deleted字段为true
            viewModel.groupDetail.value!!.deleted = true
            // The deleted flag is saved only after the quit and the conversation steps have run.
            CoroutineRunner.execute(AppDispatchers.io, UpdateGroups(arrayOf(viewModel.groupDetail.value!!)))
            viewModel.updateTimestamp()
            viewModel.refreshEvent.postValue(Any())
        }
    }
}

/**
 * The launchable form: callers hand DeleteGroupTask(viewModel, null) to a coroutine launcher as the body.
 */
fun DeleteGroupTask(viewModel: GroupChatDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { DeleteGroupTask(viewModel)() }
