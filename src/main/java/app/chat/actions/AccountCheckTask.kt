/*
 * Runs a background block on the IO dispatcher and reports its outcome to the view model as a
 * success or failure toast. The top-level function wraps the same work as a launchable coroutine
 * body.
 */
package app.chat.actions

import app.chat.send.QrCodeBitmapGenerator
import com.galverex.chat.R
import com.galverex.chat.viewmodel.AccountManagerViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AccountCheckTask(private val viewModel: AccountManagerViewModel) {
    suspend fun run() {
        val filePath = withContext(Dispatchers.IO, QrCodeBitmapGenerator(null))
        // A null result from the IO block selects the failure message, and any non-null value,
        // whatever it holds, counts as success.
        if (null != filePath) viewModel.showToast(R.string.str_import_success)
        else viewModel.showToast(R.string.str_import_failed)
    }
}

/**
 * The launchable form: callers hand AccountCheckTask(viewModel, null) to a coroutine launcher as the body.
 */
fun AccountCheckTask(viewModel: AccountManagerViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { AccountCheckTask(viewModel).run() }
