package app.chat.actions

import com.galverex.chat.viewmodel.ScanContactSuccessViewModel

/**
 * Cancel callback for the scan result that only calls dismissLoading.
 */
class ScanContactCancelLambda(private val viewModel: ScanContactSuccessViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
