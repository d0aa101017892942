/*
 * Yields a retry callback that calls showLoading on the given view model.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ContactDetailViewModel

object ContactDetailRetry {
    operator fun invoke(viewModel: ContactDetailViewModel) = { viewModel.showLoading() }
}
