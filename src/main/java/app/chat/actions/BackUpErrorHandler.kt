/*
 * Error callback for backup import: any throwable shows the import-failed toast and hides the
 * loading indicator.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.BackUpViewModel

class BackUpErrorHandler(private val viewModel: BackUpViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.showToast(R.string.import_failed)
        viewModel.dismissLoading()
    }
}
