package app.chat.actions

import com.galverex.chat.viewmodel.CreateAccountViewModel

/**
 * Cancel callback that does nothing besides calling dismissLoading on the view model.
 */
class CreateAccountCancelLambda(private val viewModel: CreateAccountViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
