/*
 * Wraps the view model's loading dismissal as a no-argument function value.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.AvatarViewModel

class AvatarDismissAction(private val viewModel: AvatarViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
