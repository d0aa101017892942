/*
 * Handles the destroy-account popup. Confirming shows a toast, stores the password in
 * destroyPasswordPref and sets openDestroy. Cancelling clears openDestroy and the bound switch, as
 * a back press does.
 */
package app.ui.mine

import com.galverex.chat.R
import com.galverex.chat.view.pop.DestroyAccountPop
import com.melsarix.android.lib.utils.toast

class DestroyAccountListener(val mineFragment: MineFragment) : DestroyAccountPop.Listener{


    override fun onPasswordConfirmed(password: String) {
        val string = mineFragment.getString(R.string.my_open_destroy)
        toast(string)
        mineFragment.viewModel.destroyPasswordPref = password
        mineFragment.viewModel.openDestroy = true
    }

    override fun onCancel() {
        mineFragment.viewModel.openDestroyObservable.set(false)
        mineFragment.viewModel.openDestroy = false
    }
}
