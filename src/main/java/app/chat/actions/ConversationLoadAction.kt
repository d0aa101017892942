/*
 * Wraps the conversation view model's show-loading call as a no-argument callback.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ConversationViewModel

class ConversationLoadAction(private val viewModel: ConversationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
    }
}
