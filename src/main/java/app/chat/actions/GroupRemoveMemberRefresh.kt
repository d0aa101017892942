package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel

/**
 * A no-argument callback whose only job is to show the remove-member view model's loading dialog.
 */
class GroupRemoveMemberRefresh(
    private val viewModel: GroupChatRemoveMemberViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.showLoading()
    }
}
