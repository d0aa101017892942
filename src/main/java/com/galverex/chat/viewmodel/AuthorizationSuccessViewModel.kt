/*
 * Offers two exits from the success screen, back to the authorization screen or on to the main
 * screen, each through navigateAndFinish rather than navigateTo.
 */
package com.galverex.chat.viewmodel

import com.galverex.chat.ui.activity.authorization.AuthorizationActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand

class AuthorizationSuccessViewModel : BaseViewModel() {
    @JvmField
    val toAuthorizationCommand = BindingCommand<Any>(BindingAction {
        navigateAndFinish(AuthorizationActivity::class.java)
    })
    @JvmField
    val toMainCommand = BindingCommand<Any>(BindingAction {
        navigateAndFinish(MainActivity::class.java)
    })
}
