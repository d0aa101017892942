/*
 * A back press on the destroy-account popup turns both the shown switch and the openDestroy flag
 * off, then returns false.
 */
package app.ui.mine

import com.lxj.xpopup.core.BasePopupView

import com.lxj.xpopup.interfaces.SimpleCallback

class DestroyAccountDismissListener(val mineFragment: MineFragment) : SimpleCallback() {

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        mineFragment.viewModel.openDestroyObservable.set(false)
        mineFragment.viewModel.openDestroy = false
        return false
    }
}
