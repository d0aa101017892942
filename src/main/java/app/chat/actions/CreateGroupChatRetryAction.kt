/*
 * Shows the group-chat creation view model's loading indicator; the callback does nothing else.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.CreateGroupChatViewModel

class CreateGroupChatRetryAction(private val viewModel: CreateGroupChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
    }
}
