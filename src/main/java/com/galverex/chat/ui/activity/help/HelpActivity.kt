/*
 * Fills the screen's ViewPager2 with a single HelpFragment through an inline FragmentStateAdapter,
 * passes HelpViewModel to the base class through mViewModel, and leaves the data and listener
 * hooks empty.
 */
package com.galverex.chat.ui.activity.help

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.MultiViewBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.HelpViewModel
import com.melsarix.android.lib.base.BaseViewModel
import ui.BaseActivity

class HelpActivity : BaseActivity<BaseViewModel, MultiViewBinding>(R.layout.activity_help) {
    private val viewModel by viewModels<HelpViewModel>()

    override fun initView() {
        // The help pages (one, the help picture) in the screen's pager.
        findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this) {
            // With a count of 1 the pager only has position 0, and createFragment ignores the
            // position it gets.
            override fun getItemCount(): Int = 1

            // A new HelpFragment is built on each call, as FragmentStateAdapter expects a fresh
            // instance whenever it recreates a page.
            override fun createFragment(position: Int): Fragment = HelpFragment()
        }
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
