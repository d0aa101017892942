package com.galverex.chat.ui.activity.becomevip

import app.binding.AbstractViewBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.BecomeVipViewModel
import j0.g_2
import ui.BaseActivity
import xe.a_2

class BecomeVipActivity : BaseActivity<BecomeVipViewModel, AbstractViewBinding>(R.layout.activity_be_vip) {
    val viewModelLazy: Lazy<BecomeVipViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        g_2.f(this, null, null, { a_2(viewModelStore, this) }, BecomeVipViewModel::class, null)
    }

    override val viewModel: BecomeVipViewModel
        get() = viewModelLazy.value

    override fun initData() {
    }

    override fun initView() {
        // Sets the only-VIP message each time the view is initialized.
        viewModel.text.f(getString(R.string.only_vip))
    }

    override fun initListener() {
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun getStatusBarMode(): Int {
        // This screen uses the gray status bar style, unlike the default style of the avatar and
        // backup screens.
        return styleGray
    }


}
