/*
 * Wraps the view model's show-loading call as a no-argument retry callback.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.AvatarViewModel

class AvatarRetryAction(private val viewModel: AvatarViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
    }
}
