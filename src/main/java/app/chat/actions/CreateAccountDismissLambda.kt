/*
 * Dismiss callback that only calls dismissLoading on the view model.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.CreateAccountViewModel

class CreateAccountDismissLambda(private val viewModel: CreateAccountViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
