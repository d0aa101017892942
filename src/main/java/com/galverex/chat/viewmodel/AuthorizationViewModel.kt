/*
 * Entry screen for authorization, with two bound commands that each open a separate screen through
 * navigateTo: one for the account and one for the friend list.
 */
package com.galverex.chat.viewmodel

import com.galverex.chat.ui.activity.authorization.AuthorizationAccountActivity
import com.galverex.chat.ui.activity.authorization.AuthorizationFriendListActivity
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand

class AuthorizationViewModel : BaseViewModel() {

    @JvmField
    val toAccountCommand = BindingCommand<Any>(BindingAction {
        navigateTo(AuthorizationAccountActivity::class.java)
    })
    @JvmField
    val toFriendListCommand = BindingCommand<Any>(BindingAction {
        navigateTo(AuthorizationFriendListActivity::class.java)
    })
}
