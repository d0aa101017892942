/*
 * Error callback that hides loading and toasts the error message; a throwable without a message
 * shows no toast.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel
import com.melsarix.android.lib.utils.toast

class RemoveMemberErrorLambda(private val viewModel: GroupChatRemoveMemberViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.dismissLoading()
        throwable.message?.let { toast(it) }
    }
}
