package app.chat.actions

import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel

/**
 * Only dismisses the QR code screen's loading dialog.
 */
class ShowIdQrCodeDismissAction(val viewModel: ShowIDQRCodeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
