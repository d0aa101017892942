/*
 * An error callback that hides the group detail loading indicator and toasts the exception
 * message, showing no toast when the message is null.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import com.melsarix.android.lib.utils.toast

class GroupErrorHandler(val viewModel: GroupChatDetailViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.dismissLoading()
        e.message?.toast()
    }
}
