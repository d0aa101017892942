/*
 * Recharge screen that gets its view model from Koin instead of androidx viewModels and, in
 * initView, only sets the view model's text to the recharge title string.
 */
package com.galverex.chat.ui.activity.recharge

import app.binding.MultiViewBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.RechargeViewModel
import com.melsarix.android.lib.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

class RechargeActivity : BaseActivity<BaseViewModel, MultiViewBinding>(R.layout.activity_recharge) {
    /**
     * Koin's viewModel delegate resolves RechargeViewModel from the Koin module definitions, so it
     * has to be declared there or the first access fails.
     */
    private val viewModel by viewModel<RechargeViewModel>()

    override val mViewModel: BaseViewModel
        get() = viewModel

    override fun initView() {
        viewModel.text.set(getString(R.string.recharge_title))
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun getStatusBarMode(): Int {
        return styleGray
    }

    override fun getBindingVariable(): Int {
        return 2
    }


}
