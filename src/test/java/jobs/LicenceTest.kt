/*
 * Robolectric tests of handing licence days to another account from the Me tab's Authorization
 * screens. Each test tries twice: first without a licence, where the app refuses with "Not enough
 * days remaining". Then licensed grants 30 days and refreshes the Me tab, and the transfer goes
 * out but is refused with a failure toast. The test then checks that the screen stays open.
 */
package jobs

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.mine.MineFragment
import com.galverex.chat.ui.activity.authorization.AuthorizationAccountActivity
import com.galverex.chat.ui.activity.authorization.AuthorizationActivity
import com.galverex.chat.ui.activity.authorization.AuthorizationFriendDaysActivity
import com.galverex.chat.ui.activity.authorization.AuthorizationFriendListActivity
import com.galverex.chat.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.*

/**
 * Membership (licence) days handed on from the Me tab's "Authorization". Without a licence the
 * app's own check refuses; with one (bought elsewhere: the test's own call) the licence server refuses the transfer.
 */
@RunWith(RobolectricTestRunner::class)
class LicenceTest {
    // JUnit builds a new test instance per test method, so each test gets its own Driver.
    private val driver = Driver()
    // The latest toast's text as a String, or null when none has shown.
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** A licence of 30 days bought elsewhere for [address]; the Me tab, refreshed, shows the membership. */
    private fun licensed(address: String) {
        core.CoreLicence.grant(address, 30)
        driver.tab("Me")
        // The Me tab is the MineFragment among MainActivity's fragments; its root view is the
        // SwipeRefreshLayout that is pulled.
        val me = (driver.activity as MainActivity).supportFragmentManager.fragments.first { it is MineFragment }
        driver.pullToRefresh(me.requireView() as SwipeRefreshLayout).until(what = "the membership") { driver.texts().contains("Renew") }
    }

    @Test
    fun daysToAnAddressAreRefused() {
        val a = driver.createAccount()
        // A 42-character target: "NJ" followed by twenty repeats of "ab".
        val other = "NJ" + "ab".repeat(20)
        driver.tab("Me").click("Authorization").waitFor(AuthorizationActivity::class.java)
        driver.click("Authorize an account").waitFor(AuthorizationAccountActivity::class.java)
        driver.type("Enter the account address", other).type("Number of days", "1").click("Authorize")
        assertEquals("Not enough days remaining", toast())

        // Two backs close the account screen and the Authorization screen, so licensed starts from
        // the main screen.
        driver.back().back()
        licensed(a)
        driver.click("Authorization").click("Authorize an account").waitFor(AuthorizationAccountActivity::class.java)
        driver.type("Enter the account address", other).click("Use all remaining days")
        // "Use all remaining days" fills in 29 out of the 30 granted, and no 30 shows anywhere.
        assertEquals(listOf("29"), driver.texts().filter { it == "29" || it == "30" })
        driver.click("Authorize").until(what = "the refusal") { toast() == "Authorization failed" }
        // The refusal leaves the account-authorization screen open.
        assertEquals(AuthorizationAccountActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun daysToAFriendAreRefused() {
        val chat = driver.chatWithPeer()
        driver.back().tab("Me").click("Authorization").click("Authorize a friend").waitFor(AuthorizationFriendListActivity::class.java)
        driver.until(what = "the friend") { driver.texts().contains(chat.peer) }
        driver.click(chat.peer).waitFor(AuthorizationFriendDaysActivity::class.java)
        driver.type("Number of days", "1").click("Give days")
        assertEquals("Not enough days remaining", toast())

        // Three backs close the days, friend-list and Authorization screens.
        driver.back().back().back()
        licensed(chat.me)
        driver.click("Authorization").click("Authorize a friend").waitFor(AuthorizationFriendListActivity::class.java)
        driver.until(what = "the friend") { driver.texts().contains(chat.peer) }
        driver.click(chat.peer).waitFor(AuthorizationFriendDaysActivity::class.java)
        // The friend's screen likewise fills in the remaining days and stays open after "Transfer
        // failed".
        driver.click("Use all remaining days").click("Give days").until(what = "the refusal") { toast() == "Transfer failed" }
        assertEquals(AuthorizationFriendDaysActivity::class.java, driver.activity.javaClass)
    }
}
