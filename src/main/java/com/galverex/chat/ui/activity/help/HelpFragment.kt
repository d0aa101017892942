package com.galverex.chat.ui.activity.help

import androidx.lifecycle.ViewModelProvider
import app.binding.HelpFragmentBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.HelpFragmentViewModel
import ui.BaseFragment

/**
 * One page of the help screen: the help picture.
 */
class HelpFragment : BaseFragment<HelpFragmentViewModel, HelpFragmentBinding>(R.layout.fragment_help) {

    // No Koin definition exists for this view model; it has no arguments.
    private val helpViewModel by lazy { ViewModelProvider(this).get(HelpFragmentViewModel::class.java) }

    override fun getViewModel(): HelpFragmentViewModel = helpViewModel

    override fun getLayoutResId(): Int = 2

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
    }
}
