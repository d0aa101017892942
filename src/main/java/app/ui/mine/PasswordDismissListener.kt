/*
 * A back press on the password popup turns the gesture-lock switch off, clears its stored
 * preference, then returns false.
 */
package app.ui.mine

import com.lxj.xpopup.core.BasePopupView

import com.lxj.xpopup.interfaces.SimpleCallback

class PasswordDismissListener(val mineFragment: MineFragment) : SimpleCallback() {

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        mineFragment.viewModel.openGestureLockObservable.set(false)
        mineFragment.viewModel.openGestureLockPref = false
        return false
    }
}
