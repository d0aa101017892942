/*
 * No-argument callback that only dismisses the loading state of the group member removal view
 * model.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel

internal class GroupRemoveMemberDismissAction(
    private val viewModel: GroupChatRemoveMemberViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
