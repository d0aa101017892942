/*
 * A first run, started on a fresh driver that records every activity opened, must go from the
 * splash straight to the five-page guide pager. Swiping it keeps the dot indicator on the page
 * shown, and reaching the last page swaps the dots for the next button.
 */
package jobs

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.galverex.chat.R
import com.galverex.chat.ui.activity.guidepage.GuidePageActivity
import com.galverex.chat.ui.activity.splash.SplashActivity
import com.rd.PageIndicatorView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Driver

/** The start. Launcher -> splash -> (no wallet yet) the guide pages, which follow a swipe. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunShowsSplashThenGuidePages() {
        val driver = Driver()
        val opened = mutableListOf<Class<*>>()
        // Set before start so that the splash, the first activity opened, is recorded too.
        driver.onOpen = { opened += it.javaClass }
        driver.start().waitFor(GuidePageActivity::class.java)
        assertEquals(listOf(SplashActivity::class.java, GuidePageActivity::class.java), opened)
        val pager = driver.view<ViewPager>(R.id.viewPager)
        assertEquals(5, pager.adapter!!.count)

        val dots = driver.view<PageIndicatorView>(R.id.pageIndicatorView)
        assertEquals("a dot a page", 5, dots.count)
        // Three swipes from page 0 land on page 3 of pages 0 to 4.
        driver.swipe(pager).swipe(pager).swipe(pager)
        assertEquals("the dot lit is the page shown", listOf(3, 3), listOf(pager.currentItem, dots.selection))

        // A fourth swipe reaches the last page, index 4.
        driver.swipe(pager)
        assertEquals(View.VISIBLE, driver.view<View>(R.id.nextTv).visibility)
        assertEquals(View.GONE, driver.view<View>(R.id.pageIndicatorView).visibility)
    }
}
