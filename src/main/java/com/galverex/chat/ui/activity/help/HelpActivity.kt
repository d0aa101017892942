package com.galverex.chat.ui.activity.help

import androidx.activity.viewModels
import app.binding.MultiViewBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.HelpViewModel
import com.melsarix.android.lib.base.BaseViewModel
import ui.BaseActivity

class HelpActivity : BaseActivity<BaseViewModel, MultiViewBinding>(R.layout.activity_help) {
    /**
     * Scoped to this activity and handed to the base class through mViewModel.
     */
    private val viewModel by viewModels<HelpViewModel>()

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun getStatusBarMode(): Int {
        return styleDefault
    }

    override fun getBindingVariable(): Int {
        return 2
    }

    override val mViewModel: BaseViewModel
        get() = viewModel
}
