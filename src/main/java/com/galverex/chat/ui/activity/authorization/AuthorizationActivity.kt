/*
 * Authorization screen that sets its title text on a Koin-provided view model and paints the
 * container white, with no data loading or listeners.
 */
package com.galverex.chat.ui.activity.authorization

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import ui.BaseActivity
import com.galverex.chat.R
import com.galverex.chat.viewmodel.AuthorizationViewModel
import com.melsarix.android.lib.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthorizationActivity : BaseActivity<BaseViewModel, ViewDataBinding>(R.layout.activity_authorization) {

    private val authorizationViewModel: AuthorizationViewModel by viewModel()

    override fun getStatusBarMode(): Int {
        return styleWhite
    }

    override fun initView() {
        authorizationViewModel.text.set(getString(R.string.authorization))
        // If the layout has no activity_container, the null result makes the next line throw.
        val ll = findViewById<ConstraintLayout>(R.id.activity_container)
        ll.setBackgroundColor(resources.getColor(R.color.white_background,null))
    }

    override fun initData() {
    }

    override fun initListener() {

    }
    override fun getLayoutResId(): Int {
        return 2
    }
    override fun getViewModel(): BaseViewModel {
        // The base class receives the AuthorizationViewModel typed only as BaseViewModel.
        return authorizationViewModel
    }
}
