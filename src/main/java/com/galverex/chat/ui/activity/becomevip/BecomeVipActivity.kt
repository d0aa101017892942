/*
 * Shows a screen whose view model text is set to the only_vip string when the view is initialised.
 * The data and listener hooks do nothing.
 */
package com.galverex.chat.ui.activity.becomevip

import app.binding.AbstractViewBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.BecomeVipViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.BaseActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class BecomeVipActivity : BaseActivity<BecomeVipViewModel, AbstractViewBinding>(R.layout.activity_become_vip) {
    /**
     * Looks up the view model through Koin on first access, with this activity's viewModelStore as
     * owner.
     */
    val viewModelLazy: Lazy<BecomeVipViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, BecomeVipViewModel::class, null)
    }

    @get:JvmName("becomeVipViewModel")
    private val viewModel: BecomeVipViewModel
        get() = viewModelLazy.value

    override fun getViewModel() = viewModel

    override fun initData() {
    }

    override fun initView() {
        viewModel.text.set(getString(R.string.only_vip))
    }

    override fun initListener() {
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun getStatusBarMode(): Int {
        return styleGray
    }


}
