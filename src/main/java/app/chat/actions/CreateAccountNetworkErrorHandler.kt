/*
 * Builds a failure callback that logs the message and stack trace, then shows the network-error
 * toast.
 */
package app.chat.actions

import logging.Logger
import com.galverex.chat.R
import com.galverex.chat.viewmodel.CreateAccountViewModel

object CreateAccountNetworkErrorHandler {
    operator fun invoke(viewModel: CreateAccountViewModel): (Throwable) -> Unit = { e: Throwable ->
        Logger.log(e.message)
        e.printStackTrace()
        viewModel.showToast(R.string.toast_network_error)
    }
}
