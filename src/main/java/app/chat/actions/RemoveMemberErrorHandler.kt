/*
 * Error callback for removing a group member: it hides the loading dialog, then shows the error
 * message as a toast, or no toast when the message is null.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel
import com.melsarix.android.lib.utils.toast

class RemoveMemberErrorHandler(
    private val viewModel: GroupChatRemoveMemberViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        viewModel.dismissLoading()
        e.message?.let { toast(it) }
    }
}
