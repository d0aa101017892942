/*
 * Error callback for group-detail work: hides loading, then toasts the throwable's message, and
 * shows no toast when the message is null.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import com.melsarix.android.lib.utils.toast

class GroupChatErrorHandler(private val viewModel: GroupChatDetailViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.dismissLoading()
        t.message?.let { toast(it) }
    }
}
