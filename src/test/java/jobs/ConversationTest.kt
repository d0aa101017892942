/*
 * Exercises the conversation screen: texts with an emoji, a text to a Nostr key, contact cards
 * sent and opened, paging to older messages, a resend after going offline, the title bar's profile
 * button, and a send to an unknown address. Each test builds a Driver and an account, then opens a
 * chat either directly with openChat or through the Chats list. A Peer on the other end reports
 * what its core received as strings such as "txt …", "nostr …" or "contact …". Rows from
 * chatRows() hold the body before a newline and the delivery status at the end, so the tests split
 * on the newline and check suffixes such as " Sent" or " Send failed". Asynchronous results are
 * awaited with until().
 */
package jobs

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.conversation.ConversationListFragment
import com.galverex.chat.R
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.conversation.IDCardActivity
import com.galverex.chat.ui.activity.main.MainActivity
import core.Peer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.Driver
import support.addContact
import support.chatList
import support.chatRows
import support.createAccount
import support.importAccount
import support.openChat
import support.pullToRefresh
import support.searchContact
import support.sendText
import support.tab
import support.twoContacts

/** Inside a chat: text, emoji, Nostr, a contact card, opening a card, older messages, resending, the header. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    private val peerKey = "33".repeat(32)

    @Test
    fun textsWithAnEmojiReachTheContactInOrder() {
        val d = Driver()
        // The first and third parts are the two addresses used below, and the fourth is the key
        // imported later to act as B.
        val (a, _, b, keyB) = d.twoContacts()
        d.openChat(b).sendText("Hi Bob")
        // A message of blanks only; the later wait for exactly two rows shows that it adds no row.
        d.type("Message", "   ").click("Send")
        d.type("Message", "See you ")
        clickDescribed(d, "Emoji")
        // The emoji panel's key is found by its text, the surrogate pair that the input is then
        // checked for.
        d.click("\uD83D\uDE00")
        // The input is read back because the emoji is inserted into the typed text; the combined
        // string is what both sides must show.
        val withEmoji = (d.activity as ConversationActivity).binding.inputEdit.text.toString()
        assertTrue(withEmoji, withEmoji.contains("\uD83D\uDE00") && withEmoji.contains("See you"))
        // Both conditions must hold at once: exactly two rows, and each row's status is " Sent".
        d.click("Send").until(what = "two sent") { d.chatRows().size == 2 && d.chatRows().all { it.endsWith(" Sent") } }
        assertEquals(listOf("Hi Bob", withEmoji), d.chatRows().map { it.substringBefore("\n") })
        d.back().waitFor(MainActivity::class.java)
        // The chat list titles the chat with the alias from twoContacts, not with B's address.
        assertEquals("Bob", d.chatList().first().title)

        // Importing B's key switches this same app to B's account, so the rest of the test reads
        // A's texts from the receiving side.
        d.importAccount(keyB)
        d.tab("Chats").until(what = "A's chat") { d.chatList().isNotEmpty() }
        // B sees A as "Alice", with both texts unread.
        assertEquals(listOf("Alice", "[Text]", "2"), d.chatList().single().let { listOf(it.title, it.preview, it.unread) })
        d.click("Alice").waitFor(ConversationActivity::class.java)
        d.until(what = "A's texts") { d.chatRows().size == 2 }
        assertEquals(listOf("Hi Bob", withEmoji), d.chatRows().map { it.substringBefore("\n") })
        // The open chat's partner is A's address.
        assertEquals(a, (d.activity as ConversationActivity).viewModel.userId)
    }

    @Test
    fun aTextToANostrKeyGoesAsANostrMessage() {
        val d = Driver()
        d.createAccount()
        val peer = Peer(peerKey)
        // The chat is opened with the peer's Nostr public key rather than its address.
        d.openChat(peer.nostrPub()).sendText("via relay")
        assertEquals(peer.nostrPub(), (d.activity as ConversationActivity).viewModel.userId)
        // The peer reports the message kind "nostr" instead of "txt", followed by the body.
        assertEquals(listOf("nostr via relay"), peer.received())
    }

    @Test
    fun contactCardReachesTheAddressee() {
        val d = Driver()
        val me = d.createAccount()
        val peer = Peer(peerKey)
        // The peer is saved as the contact "Pat" first, so the card picker has a contact to offer.
        d.searchContact(peer.address()).addContact("Pat")
        d.openChat(peer.address())
        sendCard(d, "Pat")
        // Two waits are used: the first for the card row to appear with the contact's address, the
        // second for its status to reach " Sent".
        d.until(what = "the card sent") { d.chatRows().singleOrNull()?.startsWith("[Contact card] ${peer.address()}\n") == true }
        d.until(what = "the card sent") { d.chatRows().single().endsWith(" Sent") }
        // What the addressee's core got is the card of that contact, recommended by the sender.
        assertEquals(listOf("contact ${peer.address()} $me"), peer.received())
    }

    @Test
    fun openingAContactCardShowsTheContactsProfile() {
        val d = Driver()
        d.createAccount()
        val peer = Peer(peerKey)
        d.searchContact(peer.address()).addContact("Pat")
        d.openChat(peer.address())
        sendCard(d, "Pat")
        d.until(what = "the card") { d.chatRows().size == 1 }
        // Tapping the card row by its text opens the carded contact's details, which show the
        // alias "Pat".
        d.click("[Contact card] ${peer.address()}").waitFor(ContactDetailActivity::class.java)
        assertTrue(d.texts().contains("Pat"))
    }

    @Test
    fun pullingDownLoadsOlderMessages() {
        val d = Driver()
        val me = d.createAccount()
        val peer = Peer(peerKey)
        // With 25 texts and a first page of 20 rows, the rows shown are m6 to m25 (25 − 20 + 1 =
        // 6).
        for (i in 1..25) peer.sendText(me, "m$i")
        d.tab("Chats").until(what = "the chat") { d.chatList().singleOrNull()?.unread == "25" }
        d.click(peer.address()).waitFor(ConversationActivity::class.java)
        d.until(what = "the latest page") { d.chatRows().size == 20 }
        assertEquals("m6", d.chatRows().first().substringBefore("\n"))

        // Scrolled up to the oldest row shown, the user pulls down.
        (d.activity as ConversationActivity).binding.messageList.scrollToPosition(0)
        // settle lets the scroll to the top be laid out before the pull.
        d.settle().pullToRefresh((d.activity as ConversationActivity).binding.refreshLayout)
        // One pull loads the remaining five, m1 to m5, and inserts them above.
        d.until(what = "the older messages") { d.chatRows().size == 25 }
        assertEquals((1..25).map { "m$it" }, d.chatRows().map { it.substringBefore("\n") })
        // The list stays where the user was: the loaded rows above, the one that was oldest (m6) still in view.
        val list = (d.activity as ConversationActivity).binding.messageList
        // m6 is now at position 5, so a first visible position of 5 or less means m6 or something
        // above it is on screen.
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() <= 5)
    }

    @Test
    fun aMessageThatFailedOfflineIsSentAgainWhenTapped() {
        val d = Driver()
        d.createAccount()
        val peer = Peer(peerKey)
        d.openChat(peer.address())
        // The app is given time to notice the dropped connection before the send, so the send
        // fails.
        lanriRio.LanriRio.wsOffline() // the connection drops
        d.settle()
        d.type("Message", "lost").click("Send")
        d.until(what = "the failure") { d.chatRows().singleOrNull()?.endsWith(" Send failed") == true }
        // The failure also raises the toast from R.string.fail.
        assertEquals(d.app.getString(R.string.fail), ShadowToast.getTextOfLatestToast())

        // Back online through the app (the chat list's pull to refresh), then the failed row tapped.
        d.back().waitFor(MainActivity::class.java)
        // The pull to refresh on the main list is how the app reconnects; the wait polls the list
        // fragment's view model until isOnline is true.
        d.pullToRefresh(d.activity.findViewById(R.id.swipeRefreshLayout))
        val chats = (d.activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<ConversationListFragment>().single()
        d.until(what = "online") { chats.getViewModel().isOnline.value == true }
        d.click(peer.address()).waitFor(ConversationActivity::class.java)
        d.until(what = "the failed row") { d.chatRows().size == 1 }
        // Tapping the failed row's body resends it, and the peer receives the text exactly once.
        d.click("lost").until(what = "sent again") { d.chatRows().singleOrNull()?.let { it.startsWith("lost\n") && it.endsWith(" Sent") } == true }
        assertEquals(listOf("txt lost"), peer.received())
    }

    @Test
    fun theHeaderOpensThePartnersProfile() {
        val d = Driver()
        d.createAccount()
        val peer = Peer(peerKey)
        d.openChat(peer.address())
        // In a chat with someone who is not yet a contact, the title bar's button opens the
        // add-contact profile.
        d.click(R.id.title_right_iv).waitFor(ScanContactSuccessActivity::class.java)

        // Added to the contacts from there: the chat opens again, and its header now shows the contact's details.
        d.type("Nickname", "Pat").click("Add to contacts").waitFor(ConversationActivity::class.java)
        // Once the partner is a contact, the same button opens the contact's details instead.
        d.click(R.id.title_right_iv).waitFor(ContactDetailActivity::class.java)
        assertTrue(d.texts().contains("Pat"))
    }

    @Test
    fun aMessageToAnAddressNoAccountHasFails() {
        val d = Driver()
        d.createAccount()
        // "NJ" followed by 40 characters is a well-formed address that no account has, so its send
        // ends in " Send failed".
        val nobody = "NJ" + "ab".repeat(20)
        d.openChat(nobody).type("Message", "anyone?").click("Send")
        d.until(what = "the failure") { d.chatRows().singleOrNull()?.endsWith(" Send failed") == true }
    }

    /** "+" -> "Contact card" -> the contact [name] picked: its card goes to the open chat. */
    private fun sendCard(d: Driver, name: String) {
        (d.view<View>(R.id.title_error).parent as View).performClick()
        // settle lets the "+" menu appear before "Contact card" is clicked.
        d.settle().click("Contact card").waitFor(IDCardActivity::class.java)
        d.until(what = "the contacts") { d.texts().contains(name) }
        // Picking the contact closes the picker and sends the card to the chat that opened it.
        d.click(name).waitFor(ConversationActivity::class.java)
    }

    /** Taps the view described as [description] (an icon with no text). */
    private fun clickDescribed(d: Driver, description: String) {
        val found = ArrayList<View>()
        // Matching on content description finds icons with no text; single() fails if none or
        // several match.
        d.root().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // performClick returns true only when a click listener ran, so the assertion catches a
        // view that ignores the tap.
        assertTrue(found.single().performClick())
        d.settle()
    }
}
