/*
 * Turns a call into showing the back-up view model's loading state.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.BackUpViewModel

class BackUpRefreshAction(
    private val viewModel: BackUpViewModel
) : () -> Unit {
    override fun invoke() = viewModel.showLoading()
}
