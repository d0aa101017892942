/*
 * Shows the contact id error toast for any throwable; the throwable itself is not read.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel

class ShowIdQrCodeErrorHandler(
    private val viewModel: ShowIDQRCodeViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.showToast(R.string.contact_id_error)
    }
}
