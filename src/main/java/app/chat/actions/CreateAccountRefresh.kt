package app.chat.actions

import com.galverex.chat.viewmodel.CreateAccountViewModel

object CreateAccountRefresh {
    /**
     * Returns dismissLoading bound to this view model, not the result of calling it.
     */
    operator fun invoke(viewModel: CreateAccountViewModel) = viewModel::dismissLoading
}
