package jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.mine.MineFragment
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.redpacket.RedPacketDetailActivity
import com.galverex.chat.ui.activity.redpacket.SendRedPacketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.*

/** The balance on the Me tab, test funds and red packets (send, open, details). */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val driver = Driver()
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The shown view whose text is [text]. */
    private fun shown(text: String, v: View = driver.root()): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(text, v.getChildAt(it)) }
        else -> null
    }

    /** On the Me tab: pulls to refresh and waits until it shows [text]. */
    private fun refreshMe(text: String): Driver {
        driver.tab("Me")
        val me = (driver.activity as MainActivity).supportFragmentManager.fragments.first { it is MineFragment }
        return driver.pullToRefresh(me.requireView() as SwipeRefreshLayout).until(what = text) { driver.texts().contains(text) }
    }

    /** A's account takes test funds ("Claim test funds" on the Me tab), then A adds the peer B and their chat opens. */
    private fun fundedChat(): Chat {
        val me = driver.createAccount()
        val myKey = nostrKey()
        driver.tab("Me").click("Claim test funds").until(what = "the faucet") { toast() == "Test funds claimed" }
        val peer = driver.importAccount(PEER_KEY)
        driver.importAccount(myKey)
        driver.searchContact(peer).until(what = "the profile") { driver.texts().contains("Add to contacts") }
        driver.click("Add to contacts").waitFor(ConversationActivity::class.java)
        return Chat(me, myKey, peer)
    }

    /** The Chats tab's row of [peer] tapped (not the Contacts tab's, which shows the same name). */
    private fun chatRowOf(peer: String) {
        driver.tab("Chats").chatList().first { it.title == peer }.view.performClick()
        driver.settle().waitFor(ConversationActivity::class.java)
    }

    /** In a chat: the "+" panel's "Red packet", the amount typed, once the balance is known. */
    private fun redPacketOf(amount: String): Driver {
        driver.more("Red packet").waitFor(SendRedPacketActivity::class.java)
        driver.until(what = "the balance") { driver.texts().contains("USDT balance: 10.0") }
        return driver.type("Amount", amount)
    }

    /** The faucet credits the open wallet; a refresh of the Me tab shows ETH and USDT; the button then rests. */
    @Test
    fun testFundsShowOnTheMeTab() {
        driver.createAccount()
        driver.tab("Me")
        assertTrue(driver.texts().containsAll(listOf("Balance:0", "USDT:0.0")))
        driver.click("Claim test funds").until(what = "the faucet") { toast() == "Test funds claimed" }
        refreshMe("USDT:10.0")
        assertTrue(driver.texts().contains("Balance:0.05"))
        assertFalse("claiming is offered only while ETH is short", shown("Claim test funds")!!.isEnabled)
    }

    /**
     * A sends B 1.15 USDT (approving the contract first), B opens it (a double tap pays once), the
     * details show the claim's status and link to it; A's packet shows opened; the balances moved by 1.15 (not
     * a hundredth less).
     */
    @Test
    fun redPacketMovesItsAmountOnce() {
        val chat = fundedChat()
        redPacketOf("1.15").click("Send red packet")
        driver.type("Password", PASSWORD).click("Enable")
        driver.click("Send red packet").type("Password", PASSWORD).click("Pay").waitFor(ConversationActivity::class.java)
        driver.until(what = "the packet sent") { driver.chatRows().any { it.startsWith("[Red packet] 1.15\n") && it.endsWith(" Sent") } }

        driver.openChatAs(PEER_KEY, chat.me).until(what = "the packet") { driver.texts().contains("[Red packet] 1.15") }
        driver.click("[Red packet] 1.15").until(what = "the pop-up") { driver.texts().contains("sent you a red packet") }
        val open = driver.view<View>(R.id.openIv)
        open.performClick()
        open.performClick()
        driver.waitFor(RedPacketDetailActivity::class.java)
        assertTrue(driver.texts().contains("1.15"))
        driver.back().until(what = "opened") { driver.texts().contains("[Red packet] 1.15 [Red packet opened]") }
        driver.until(what = "the second tap refused") { ShadowToast.showedToast("The red packet could not be opened") }
        driver.click("[Red packet] 1.15 [Red packet opened]").waitFor(RedPacketDetailActivity::class.java)
        driver.until(what = "the status") { driver.texts().contains("status:success") }
        val hash = driver.texts().single { it.startsWith("0x") }
        driver.click("View on Etherscan").until(what = "the browser") { driver.outside.isNotEmpty() }
        assertEquals(Intent.ACTION_VIEW, driver.outside.last().action)
        assertEquals("https://sepolia.etherscan.io/tx/$hash", driver.outside.last().dataString)
        driver.back().back()
        refreshMe("USDT:1.15")

        driver.importAccount(chat.myKey)
        chatRowOf(chat.peer)
        assertTrue(driver.chatRows().any { it.startsWith("[Red packet] 1.15 [Red packet opened]\n") && it.endsWith(" Sent") })
        driver.back()
        refreshMe("USDT:8.85")
    }

    /** Sending a red packet: an amount over the balance is not offered, the contract is approved first, a wrong password pays nothing. */
    @Test
    fun payingNeedsTheBalanceTheApprovalAndThePassword() {
        val chat = fundedChat()
        redPacketOf("20").click("Send red packet")
        assertEquals(SendRedPacketActivity::class.java, driver.activity.javaClass)
        assertEquals("the hint shows the balance", 2, driver.texts().count { it == "USDT balance: 10.0" })
        assertFalse(driver.texts().contains("Pay"))

        driver.type("Amount", "1.5")
        assertEquals(1, driver.texts().count { it == "USDT balance: 10.0" })
        driver.click("Send red packet")
        assertTrue(driver.texts().contains("Enable"))
        driver.type("Password", PASSWORD).click("Enable")
        driver.click("Send red packet").type("Password", "secret124").click("Pay")
        driver.until(what = "the refusal") { toast() == "Send failed" }
        assertEquals(SendRedPacketActivity::class.java, driver.activity.javaClass)
        driver.click(R.id.iv_close).back().waitFor(ConversationActivity::class.java)
        assertFalse(driver.chatRows().any { it.startsWith("[Red packet]") })
        driver.back()
        refreshMe("USDT:10.0")
    }
}
