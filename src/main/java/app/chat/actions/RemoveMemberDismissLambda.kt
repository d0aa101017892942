package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel

/**
 * Dismiss callback for member removal that only calls viewModel.dismissLoading().
 */
class RemoveMemberDismissLambda(private val viewModel: GroupChatRemoveMemberViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
