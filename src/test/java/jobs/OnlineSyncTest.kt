package jobs

import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import core.CoreSync
import core.Peer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Driver
import support.createAccount
import support.nostrKey
import support.pullToRefresh
import support.relaunchToUnlock
import support.unlock
import support.rows
import support.tab

/**
 * The chats tab shows when the app is offline, and pulling it down goes online again. The account
 * kept in step with its other devices: a friend added (each once, however fast), renamed (alias, remark) or removed
 * on another device of the account reaches this one's contact list, at once when online, else when it is back online.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineSyncTest {
    private val driver = Driver()

    private fun offlineTip() = driver.view<View>(R.id.offlineTv)

    /** The chats tab's pull-to-refresh (the Me tab has one of the same id). */
    private fun chatsList() = (offlineTip().parent as ViewGroup).findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

    @Test
    fun offlineStateShowsAndPullingDownReconnects() {
        driver.createAccount()
        driver.tab("Chats").until(what = "online") { GalverexApp.instance.isOnline() }
        assertEquals(View.GONE, offlineTip().visibility)

        CoreSync.setReachable(false)
        driver.until(what = "the offline state") { offlineTip().isShown }
        assertTrue(driver.texts().contains(driver.app.getString(R.string.offline_tip)))

        // The node is still out of reach: pulling down stops spinning and the tab stays offline.
        driver.pullToRefresh(chatsList()).until(what = "the spinner to stop") { !chatsList().isRefreshing }
        assertTrue(offlineTip().isShown)

        CoreSync.setReachable(true)
        driver.pullToRefresh(chatsList()).until(what = "online again") { !offlineTip().isShown }
        assertTrue(GalverexApp.instance.isOnline())
    }

    @Test
    fun startingWithTheNodeOutOfReachShowsOffline() {
        driver.createAccount()
        CoreSync.setReachable(false)
        driver.relaunchToUnlock().unlock()
        driver.tab("Chats").until(what = "the offline state") { offlineTip().isShown }
        assertFalse(GalverexApp.instance.isOnline())
    }

    @Test
    fun friendChangedOnAnotherDeviceReachesTheContactList() {
        driver.createAccount()
        val bob = Peer("b".repeat(64))
        val otherDevice = Peer(nostrKey())
        driver.tab("Contacts")

        // Four friends added back to back show once each.
        val names = listOf("Bobby", "Carl", "Dora", "Emil")
        otherDevice.setFriend(bob.address(), "Bobby", "")
        for (name in names.drop(1)) otherDevice.setFriend(Peer(name.first().lowercase().repeat(64)).address(), name, "")
        driver.until(what = "the new friends") { driver.texts().containsAll(names) }.settle(1000)
        assertEquals(names, driver.texts().filter { it in names }.sorted())

        otherDevice.setFriend(bob.address(), "Rob", "from work")
        driver.until(what = "the new alias") { driver.texts().contains("Rob") }
        assertFalse(driver.texts().contains("Bobby"))
        assertEquals(listOf(listOf("Rob", "from work")), rows("SELECT alias, remark FROM contact WHERE addr = ?", bob.address()))

        // Made while this device is offline, the change arrives when it is back online.
        CoreSync.setReachable(false)
        driver.tab("Chats").until(what = "the offline state") { offlineTip().isShown }
        otherDevice.deleteFriend(bob.address())
        driver.tab("Contacts").settle(1000)
        assertTrue(driver.texts().contains("Rob"))
        CoreSync.setReachable(true)
        driver.tab("Chats").pullToRefresh(chatsList()).tab("Contacts")
        driver.until(what = "the friend to go") { !driver.texts().contains("Rob") }
    }
}
