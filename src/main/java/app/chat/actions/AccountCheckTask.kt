package app.chat.actions

import app.chat.send.QrCodeBitmapGenerator
import com.galverex.chat.R
import com.galverex.chat.viewmodel.AccountManagerViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AccountCheckTask(private val viewModel: AccountManagerViewModel, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val filePath = withContext(Dispatchers.IO, QrCodeBitmapGenerator(null))
        // Any non-null path counts as success; null means the import failed.
        if (null != filePath) viewModel.postCount(R.string.str_import_success)
        else viewModel.postCount(R.string.str_import_failed)
    }
}
