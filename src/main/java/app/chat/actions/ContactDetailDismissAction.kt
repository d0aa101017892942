package app.chat.actions

import com.galverex.chat.viewmodel.ContactDetailViewModel

object ContactDetailDismissAction {
    /**
     * Returns dismissLoading bound to this view model, not the result of calling it.
     */
    operator fun invoke(viewModel: ContactDetailViewModel) = viewModel::dismissLoading
}
