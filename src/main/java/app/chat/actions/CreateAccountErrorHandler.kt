/*
 * Error callback for account creation: it logs the throwable's message and stack trace, then shows
 * the import-error toast through the view model.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.CreateAccountViewModel
import logging.Logger

class CreateAccountErrorHandler(
    private val viewModel: CreateAccountViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Logger.log(e.message)
        e.printStackTrace()
        viewModel.showToast(R.string.err_import_error)
    }
}
