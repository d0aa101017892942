/*
 * An error callback for message sending: it prints the stack trace, then shows the send-failure
 * string as a toast through the conversation view model.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.ConversationViewModel

class ConversationErrorAction(private val viewModel: ConversationViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        this.viewModel.showToast(R.string.err_invalid_message_send_failed)
    }
}
