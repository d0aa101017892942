package app.chat.actions

import app.chat.bridge.ChatService
import app.chat.dbtasks.InsertGroups
import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel
import fd.f_2
import fd.m0_2

class RemoveGroupLambda(
    private val viewModel: GroupChatRemoveMemberViewModel,
) {
    /**
     * The group is marked deleted and saved locally only after dismissGroup returns without
     * throwing.
     */
    suspend fun invoke() {
        ChatService.dismissGroup(viewModel.groupChat.gid)
        viewModel.groupChat.deleted = true
        f_2.e(m0_2.b, InsertGroups(arrayOf(viewModel.groupChat)))
        viewModel.dispatchVoid()
    }
}
