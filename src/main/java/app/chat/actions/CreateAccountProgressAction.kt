/*
 * No-argument callback that only asks the account creation view model to show progress.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.CreateAccountViewModel

internal class CreateAccountProgressAction(
    private val viewModel: CreateAccountViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showProgress()
    }
}
