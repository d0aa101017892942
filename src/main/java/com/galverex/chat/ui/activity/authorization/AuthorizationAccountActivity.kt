package com.galverex.chat.ui.activity.authorization

import app.binding.AuthorizationAccountBinding
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.viewmodel.AuthorizationAccountViewModel
import com.melsarix.android.lib.utils.AppManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

/**
 * Gives days of the user's membership to another account by its address; the days offered are
 * bounded by the user's own remaining membership.
 */
class AuthorizationAccountActivity :
    BaseActivity<AuthorizationAccountViewModel, AuthorizationAccountBinding>(R.layout.activity_authorization_account) {

    @get:JvmName("viewModelByDelegate")
    private val viewModel: AuthorizationAccountViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun getStatusBarMode(): Int = styleWhite

    override fun getVariableId(): Int = 2

    override fun initView() {
        viewModel.text.set(getString(R.string.authorization))
    }

    override fun initData() {
        // The membership end (balance, in seconds) in milliseconds; no account leaves 0 days.
        viewModel.balanceExpiry.value = (GalverexApp.getInstance().userAccount?.balance ?: 0L) * 1000
    }

    override fun initListener() {
        // A tap on the empty screen closes the keyboard; the close icon closes the screen.
        viewModel.confirmEvent.observe(this) {
            AppManager.hideSoftKeyBoard(this)
        }
        viewModel.resetEvent.observe(this) {
            finish()
        }
    }
}
