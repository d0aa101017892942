package app.chat.actions

import com.galverex.chat.viewmodel.UnLockViewModel

object UnLockDismissAction {
    /**
     * Returns dismissLoading bound to this view model, not the result of calling it.
     */
    operator fun invoke(viewModel: UnLockViewModel) = viewModel::dismissLoading
}
