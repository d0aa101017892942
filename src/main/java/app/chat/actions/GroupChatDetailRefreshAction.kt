/*
 * Turns a call into showing the group detail view model's loading state.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatDetailViewModel

class GroupChatDetailRefreshAction(
    private val viewModel: GroupChatDetailViewModel
) : () -> Unit {
    override fun invoke() = viewModel.showLoading()
}
