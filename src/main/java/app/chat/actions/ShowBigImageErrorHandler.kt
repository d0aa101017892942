/*
 * Handles an image-load failure by showing the image-not-found toast and then dismissing the
 * loading indicator.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowBigImageViewModel

class ShowBigImageErrorHandler(private val viewModel: ShowBigImageViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.showToast(R.string.image_not_found)
        viewModel.dismissLoading()
    }
}
