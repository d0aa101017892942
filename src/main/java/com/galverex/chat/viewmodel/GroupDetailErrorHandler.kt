/*
 * On any Throwable, dismisses the owner's loading indicator, then shows the remove_fail toast; the
 * error itself is ignored.
 */
package com.galverex.chat.viewmodel

import com.galverex.chat.R

class GroupDetailErrorHandler constructor(private val owner: GroupChatDetailViewModel.MuteSwitchListener) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        owner.viewModel.dismissLoading()
        owner.viewModel.showToast(R.string.remove_fail)
    }
}
