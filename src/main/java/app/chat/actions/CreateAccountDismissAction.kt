package app.chat.actions

import com.galverex.chat.viewmodel.CreateAccountViewModel

internal class CreateAccountDismissAction(
    private val viewModel: CreateAccountViewModel,
) : () -> Unit {
    /**
     * This dismiss callback only dismisses the loading dialog and leaves progress untouched.
     */
    override fun invoke() {
        viewModel.dismissLoading()
    }
}
