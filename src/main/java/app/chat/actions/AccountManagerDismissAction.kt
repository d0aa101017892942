/*
 * Hides the account manager view model's loading indicator whenever this no-argument callback is
 * invoked.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.AccountManagerViewModel

class AccountManagerDismissAction(private val viewModel: AccountManagerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
