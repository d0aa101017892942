/*
 * No-argument callback that only asks the account manager view model to show loading.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.AccountManagerViewModel

internal class AccountManagerRefreshAction(
    private val viewModel: AccountManagerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
    }
}
