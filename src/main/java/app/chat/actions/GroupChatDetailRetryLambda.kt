package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatDetailViewModel

/**
 * Wraps the view model's showLoading as a plain no-argument callback.
 */
internal class GroupChatDetailRetryLambda(private val viewModel: GroupChatDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
    }
}
