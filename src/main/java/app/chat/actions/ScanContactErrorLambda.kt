/*
 * Error callback that dismisses the view model's loading indicator.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ScanContactSuccessViewModel

internal class ScanContactErrorLambda(private val viewModel: ScanContactSuccessViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.dismissLoading()
    }
}
