/*
 * Shows a fixed authorization success screen whose root layout sits under a transparent status bar
 * with the default status bar style. It loads no data and registers no listeners.
 */
package com.galverex.chat.ui.activity.authorization

import androidx.databinding.ViewDataBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.AuthorizationSuccessViewModel
import com.melsarix.android.lib.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.gyf.immersionbar.ImmersionBar
import ui.BaseActivity

class AuthorizationSuccessActivity : BaseActivity<BaseViewModel, ViewDataBinding>(R.layout.activity_authorization_success) {

    private val viewModelLazy: AuthorizationSuccessViewModel by viewModel()

    override fun getViewModel(): BaseViewModel {
        return viewModelLazy
    }

    override fun initView() {
        // The settings take effect only when init() runs, so it stays after the other calls.
        val help = ImmersionBar.with(this)
        help.titleBar(findViewById(R.id.rootLayout), false)
        help.transparentStatusBar()
        help.init()
    }

    override fun getStatusBarMode(): Int {
        return styleDefault
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun getVariableId(): Int {
        return 2
    }
}
