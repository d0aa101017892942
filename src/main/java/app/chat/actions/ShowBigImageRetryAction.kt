/*
 * Wraps the big-image view model's show-loading call as a retry callback.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ShowBigImageViewModel

class ShowBigImageRetryAction(private val viewModel: ShowBigImageViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
    }
}
