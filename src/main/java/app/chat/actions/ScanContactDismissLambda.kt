/*
 * Dismiss callback for the scan result screen that only calls dismissLoading.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ScanContactSuccessViewModel

class ScanContactDismissLambda(private val viewModel: ScanContactSuccessViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
