/*
 * Builds a failure callback that discards the throwable and shows the unknown-error toast.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.ContactDetailViewModel

object ContactDetailErrorHandler {
    operator fun invoke(viewModel: ContactDetailViewModel): (Throwable) -> Unit = { _: Throwable ->
        viewModel.showToast(R.string.toast_unknown_error)
    }
}
