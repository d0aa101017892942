package app.chat.actions

import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel

/**
 * Refreshing the QR code only calls dismissLoading on the view model.
 */
class QrCodeRefreshAction(val viewModel: ShowIDQRCodeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
