/*
 * Shows guide pages in a ViewPager and switches the bottom of the screen between a page indicator
 * and a next button, following the page index held in GuidePageViewModel. initView attaches the
 * pager adapter, initListener reacts to each pageIndex value, and initData does nothing.
 */
package com.galverex.chat.ui.activity.guidepage

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.binding.MultiViewBinding
import app.contacts.GuidePagerAdapter
import com.galverex.chat.R
import com.galverex.chat.viewmodel.GuidePageViewModel
import com.melsarix.android.lib.base.BaseViewModel
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import ui.BaseActivity

class GuidePageActivity : BaseActivity<BaseViewModel, MultiViewBinding>(R.layout.activity_guide_page) {
    private val viewModel by viewModels<GuidePageViewModel>()
    /**
     * Each of these getters calls findViewById on every access, so it only finds a view once the
     * layout passed to the constructor is in place.
     */
    private val viewPager get() = findViewById<ViewPager>(R.id.viewPager)
    private val pageIndicatorView get() = findViewById<PageIndicatorView>(R.id.pageIndicatorView)
    private val nextTv get() = findViewById<TextView>(R.id.nextTv)

    override fun initView() {
        viewPager.adapter = GuidePagerAdapter(this, 1)
    }

    override fun initListener() {
        viewModel.pageIndex.observe(this, Observer { position ->
            pageIndicatorView.setSelection(position)
            // The last guide page swaps the indicator for the "next" button
            if(position ==4){
                show(nextTv)
                hide(pageIndicatorView)
            }else{
                show(pageIndicatorView)
                hide(nextTv)
            }
        })
    }

    override fun initData() {
    }

    override fun getStatusBarMode(): Int {
        return styleDefault
    }

    override fun getBindingVariable(): Int {
        return 2
    }

    /**
     * The activity-scoped GuidePageViewModel is handed to the base class under its BaseViewModel
     * type.
     */
    override val mViewModel: BaseViewModel
        get() = viewModel

}
