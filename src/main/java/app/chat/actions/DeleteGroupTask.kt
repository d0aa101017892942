package app.chat.actions

import app.chat.bridge.QuitFromGroup
import app.chat.dbtasks.ConversationDeleteByKey
import app.chat.dbtasks.ConversationsInsert
import app.chat.dbtasks.InsertGroups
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
                ConversationDeleteByKey(
                    viewModel.groupDetail.value!!.gid
                )
            )?.let {
                // Whatever ConversationDeleteByKey returns is written back through
                // ConversationsInsert. A null result skips the insert.
                CoroutineRunner.execute(
                    AppDispatchers.io, ConversationsInsert(
                        arrayOf(it)
                    )
                )
            }
            // 更新群的删除状态至deleted字段为true
            viewModel.groupDetail.value!!.deleted = true
            // The deleted flag is saved only after the quit and the conversation steps have run.
            CoroutineRunner.execute(AppDispatchers.io, InsertGroups(arrayOf(viewModel.groupDetail.value!!)))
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
