package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel

object GroupRemoveMemberRefresh2 {
    /**
     * Returns dismissLoading bound to this view model, not the result of calling it.
     */
    operator fun invoke(viewModel: GroupChatRemoveMemberViewModel) = viewModel::dismissLoading
}
