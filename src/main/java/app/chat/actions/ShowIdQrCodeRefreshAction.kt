/*
 * Turns a call into showing the ID QR code view model's loading state.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel

class ShowIdQrCodeRefreshAction(
    private val viewModel: ShowIDQRCodeViewModel
) : () -> Unit {
    override fun invoke() = viewModel.showLoading()
}
