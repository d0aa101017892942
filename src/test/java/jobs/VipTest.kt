package jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.galverex.chat.R
import com.galverex.chat.ui.activity.becomevip.BecomeVipActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.recharge.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.*

/**
 * The "become VIP" sheet, the "only VIP" page and recharge. Nothing in the app buys a membership:
 * each ends with the account still not a member. The page and recharge screens have no caller in the app; they
 * are started as the system would start them.
 */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    private val driver = Driver()

    /** Me -> "Become VIP": the sheet's pages and the official ID, which its copy icon puts on the clipboard. */
    @Test
    fun becomeVipSheetCopiesTheOfficialId() {
        driver.createAccount()
        driver.tab("Me").click("Become VIP")
        assertTrue(driver.texts().containsAll(listOf("Become a member", "galverex-official")))
        driver.swipe(driver.view<ViewPager>(R.id.viewpager))
        assertTrue(driver.texts().contains("Membership benefits"))
        driver.click(R.id.copy_iv)
        val clipboard = driver.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("galverex-official", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())
        driver.back()
        assertTrue(driver.texts().contains("Not a member"))
    }

    /** The "only VIP" page shows how to become a member. */
    @Test
    fun onlyVipPageShowsTheOfficialId() {
        driver.start().open(Intent(driver.app, BecomeVipActivity::class.java))
        assertTrue(driver.texts().containsAll(listOf("Become VIP", "Become a VIP member", "galverex-official")))
    }

    /** Recharge takes an amount, and "Pay" buys nothing: the account stays without a licence. */
    @Test
    fun rechargeEndsUnpaid() {
        driver.createAccount()
        driver.open(Intent(driver.app, RechargeActivity::class.java))
        assertTrue(driver.texts().contains("Recharge"))
        driver.type("Amount in USDT", "10").click("Pay").settle(1000)
        assertEquals(RechargeActivity::class.java, driver.activity.javaClass)
        driver.back().waitFor(MainActivity::class.java)
        assertTrue(driver.tab("Me").texts().contains("Not a member"))
    }
}
