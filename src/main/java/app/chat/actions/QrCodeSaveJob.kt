package app.chat.actions

import appctx.context
import send.QrCodeHelper
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QrCodeSaveJob {
    suspend fun execute(viewModel: ShowIDQRCodeViewModel) {
        withContext(Dispatchers.IO) {
            // Nothing is saved or posted when there is no QR content.
            viewModel.qrContent.value?.let {
                // Uses postValue because this runs on the IO dispatcher.
                viewModel.saveEvent.postValue(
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
