/*
 * Yields a retry callback that calls showLoading on the unlock view model.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.UnLockViewModel

object UnLockRetryAction {
    operator fun invoke(viewModel: UnLockViewModel) = { viewModel.showLoading() }
}
