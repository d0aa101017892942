/*
 * Runs GestureLockPasswordCheck with the confirmed password in viewModelScope, so it is cancelled
 * along with the view model. MyViewModelRefreshAction is passed as onStart and
 * MyViewModelErrorHandler as onError.
 */
package app.ui.mine

import androidx.lifecycle.viewModelScope

import com.galverex.chat.view.pop.PasswordPop

import app.chat.actions.GestureLockPasswordCheck
import app.chat.actions.MyViewModelErrorHandler
import app.chat.actions.MyViewModelRefreshAction

import coroutine.launchRequest

class PasswordListener(val mineFragment: MineFragment) : PasswordPop.Listener {

    override fun onPasswordConfirmed(password: String) {
        val model = mineFragment.viewModel
        model.viewModelScope.launchRequest(GestureLockPasswordCheck(model, password, null),
                onError = MyViewModelErrorHandler(model), onStart = MyViewModelRefreshAction(model))
    }

}
