/*
 * Zero-argument callback whose only effect is to show the view model's loading indicator.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.AccountManagerViewModel

class AccountRefreshAction(
    private val viewModel: AccountManagerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
    }
}
