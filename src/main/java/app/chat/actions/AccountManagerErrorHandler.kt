/*
 * Error callback for account restoring that hides the loading indicator, logs the throwable's
 * message (or its toString when the message is null), then shows a failure toast.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.AccountManagerViewModel
import logging.Logger

internal class AccountManagerErrorHandler(
    private val viewModel: AccountManagerViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.dismissLoading()
        Logger.error(throwable.message ?: throwable.toString())
        viewModel.showToast(R.string.account_restored_failed)
    }
}
