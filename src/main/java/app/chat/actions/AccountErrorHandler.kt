/*
 * Error callback for account work: whatever Throwable arrives is ignored, and the account-import
 * error toast is shown before the loading indicator is hidden.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.AccountManagerViewModel

class AccountErrorHandler(
    private val viewModel: AccountManagerViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.showToast(R.string.account_id_import_error)
        viewModel.dismissLoading()
    }
}
