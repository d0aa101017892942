/*
 * No-argument callback that hides the big-image view model's loading indicator.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ShowBigImageViewModel

class ShowBigImageDismissAction(private val viewModel: ShowBigImageViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
