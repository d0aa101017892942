/*
 * Yields a retry callback that shows the loading dialog each time it runs.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.CreateAccountViewModel

object CreateAccountRetry {
    operator fun invoke(viewModel: CreateAccountViewModel) = { viewModel.showLoadingDialog() }
}
