package jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galverex.chat.R
import com.galverex.chat.ui.activity.help.HelpActivity
import com.galverex.chat.ui.activity.help.HelpFragment
import com.galverex.chat.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.Driver
import support.mainScreen
import support.openCreateAccount
import support.tab

/** The help screen shows its page. Editing the profile with no account asks the user to create or import one. */
@RunWith(RobolectricTestRunner::class)
class StaticScreensTest {
    private val driver = Driver()

    @Test
    fun helpShowsItsPage() {
        // Nothing in the app opens the help screen: it is started directly, after the app's start.
        driver.start().open(Intent(driver.app, HelpActivity::class.java)).waitFor(HelpActivity::class.java)
        driver.until(what = "the help page") { (driver.activity as FragmentActivity).supportFragmentManager.fragments.any { it is HelpFragment && it.view?.isShown == true } }
        val page = (driver.activity as FragmentActivity).supportFragmentManager.fragments.single { it is HelpFragment }
        val picture = ((page.view as ViewGroup).getChildAt(0) as ImageView).drawable
        assertEquals(R.drawable.help_image, shadowOf(picture).createdFromResId)
    }

    @Test
    fun editingTheProfileWithNoAccountAsksForOne() {
        // The guide is passed but no account made: the next start opens the main screen with no account.
        driver.openCreateAccount().click(R.id.back_arrow)
        driver.relaunch().waitFor(MainActivity::class.java)
        driver.mainScreen().tab("Me")
        val name = find(driver.root()) { it is TextView && it.isShown && it.hint == "Set your name" }!!
        name.performClick()
        driver.settle()
        assertEquals(driver.app.getString(R.string.login_required), ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java, driver.activity.javaClass)
    }

    private fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }
}
