/*
 * Runs the QR-code backup import and reports how it went. QrCodeBitmapGenerator runs as the block
 * on the IO dispatcher. A non-null result shows the import tip toast and navigates to
 * MainActivity, while null shows the import-failed toast. The top-level function wraps execute as
 * a coroutine body for a launcher.
 */
package app.chat.actions

import android.os.Bundle
import app.chat.send.QrCodeBitmapGenerator
import com.galverex.chat.R
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.viewmodel.BackUpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object BackUpImportJob {
    suspend fun execute(viewModel: BackUpViewModel) {
        val backupBitmapUri = withContext(Dispatchers.IO,
            QrCodeBitmapGenerator()
        )
        if (backupBitmapUri != null) {
            viewModel.showToast(R.string.import_qrcode_tips)
            val bundle = Bundle()
            // The flag travels under the key is_import, so the receiving screen must read that
            // same key.
            bundle.putBoolean("is_import", viewModel.isImport)
            viewModel.navigate(
                MainActivity::class.java, bundle, true
            )
        } else {
            viewModel.showToast(R.string.import_failed)
        }
    }
}

/**
 * The launchable form: callers hand BackUpImportJob(viewModel, null) to a coroutine launcher as the body.
 */
fun BackUpImportJob(viewModel: BackUpViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { BackUpImportJob.execute(viewModel) }
