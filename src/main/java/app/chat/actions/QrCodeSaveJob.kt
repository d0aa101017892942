package app.chat.actions

import app.appctx.AppContextHolder
import send.QrCodeHelper
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class QrCodeSaveJob(private val viewModel: ShowIDQRCodeViewModel, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // Nothing is saved or posted when there is no QR content.
            viewModel.qrContent.value?.let {
                // Uses postValue because this runs on the IO dispatcher.
                viewModel.qcImageFile.postValue(
                    QrCodeHelper.saveBitmap(
                        AppContextHolder.context(),
                        QrCodeHelper.createBitmap(it),
                        AppContextHolder.context().getString(R.string.account_manager_qr_id_name)
                    )
                )
            }
        }
    }
}
