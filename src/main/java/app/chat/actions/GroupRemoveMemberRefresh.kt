package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel

/**
 * A no-argument callback whose only job is to refresh the remove-member view model.
 */
class GroupRemoveMemberRefresh(
    private val viewModel: GroupChatRemoveMemberViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.refresh()
    }
}
