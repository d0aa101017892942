/*
 * Wraps the conversation view model's loading dismissal as a no-argument callback.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ConversationViewModel

class ConversationDismissAction(private val viewModel: ConversationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
