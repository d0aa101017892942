package com.galverex.chat.viewmodel

class GroupDetailRetryAction constructor(private val owner: GroupChatDetailViewModel.MuteSwitchListener) :
    Function0<Unit> {
    /**
     * A retry only re-runs showLoading on the owner's view model.
     */
    override fun invoke() {
        owner.viewModel.showLoading()
    }
}
