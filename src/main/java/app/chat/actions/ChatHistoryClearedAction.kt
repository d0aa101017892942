/*
 * A no-argument callback that shows a fixed string resource as a toast through MyViewModel.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.MyViewModel

class ChatHistoryClearedAction(private val viewModel: MyViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showToast(2131820927)
    }
}
