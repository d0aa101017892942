/*
 * A callback that ends the backup view model's loading indicator and does nothing else.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.BackUpViewModel

class BackUpDismissAction(
    private val viewModel: BackUpViewModel
) : () -> Unit {
    override fun invoke() = viewModel.dismissLoading()
}
