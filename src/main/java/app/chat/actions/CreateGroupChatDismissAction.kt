/*
 * A no-argument callback that hides the group-chat creation view model's loading indicator.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.CreateGroupChatViewModel

class CreateGroupChatDismissAction(private val viewModel: CreateGroupChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
