/*
 * Error callback that ignores the throwable and only resets the conversation list's click event to
 * null.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ConversationListViewModel

internal class ConversationListErrorHandler(
    private val viewModel: ConversationListViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.clickEvent.value = null
    }
}
