/*
 * Renders the view model's current qrContent into a QR bitmap, saves it under the localized
 * ID-name string and posts the result to qcImageFile, all on the IO dispatcher. A null qrContent
 * skips every step and posts nothing. The top-level function wraps execute as a coroutine body.
 */
package app.chat.actions

import appctx.context
import send.QrCodeHelper
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object QrCodeSaveJob {
    suspend fun execute(viewModel: ShowIDQRCodeViewModel) {
        withContext(Dispatchers.IO) {
            viewModel.qrContent.value?.let {
                viewModel.qcImageFile.postValue(
                    QrCodeHelper.saveBitmap(
                        context(),
                        QrCodeHelper.createBitmap(it),
                        context().getString(R.string.account_manager_qr_id_name)
                    )
                )
            }
        }
    }
}

/**
 * The launchable form: callers hand QrCodeSaveJob(viewModel, null) to a coroutine launcher as the body.
 */
fun QrCodeSaveJob(viewModel: ShowIDQRCodeViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { QrCodeSaveJob.execute(viewModel) }
