package app.pager

import androidx.viewpager.widget.ViewPager
import binding.BindingCommand
import viewpager.ViewPagerDataWrapper

/**
 * Hands a ViewPager's page events to binding commands: each scroll step (as a ViewPagerDataWrapper),
 * the newly selected page, and scroll state changes. A null command ignores its event.
 */
class PageChangeListener(
    private val onPageScrolledCommand: BindingCommand<ViewPagerDataWrapper>?,
    private val onPageSelectedCommand: BindingCommand<Int>?,
    private val onPageScrollStateChangedCommand: BindingCommand<Int>?
) : ViewPager.OnPageChangeListener {
    private var state = 0

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolledCommand?.execute(
            ViewPagerDataWrapper(position.toFloat(), positionOffset, positionOffsetPixels, state)
        )
    }

    override fun onPageSelected(position: Int) {
        onPageSelectedCommand?.execute(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        this.state = state
        onPageScrollStateChangedCommand?.execute(state)
    }
}
