/*
 * Drives the Chats tab under Robolectric, where each test builds a fresh Driver, creates an
 * account, and has a Peer send texts into it before checking the chat list. Rows are read through
 * chatList() as title, preview and unread fields, and the test waits for them with until() because
 * arrival and list updates are asynchronous. Gestures are synthetic MotionEvents: either a press
 * held on a row's badge, or the drag helper at the end, which moves one finger in ten steps. The
 * account must exist before a peer sends to it, and the tab must be chosen before the list is
 * read.
 */
package jobs

import android.app.NotificationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.search.SearchContactActivity
import com.melsarix.android.lib.view.MessageBubbleView
import core.Peer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.Driver
import support.chatList
import support.chatRows
import support.createAccount
import support.tab

/** The Chats tab: receiving (notification), the list (open), delete and mark read, the unread bubble, "+". */
@RunWith(RobolectricTestRunner::class)
class ChatsTest {
    /**
     * One peer key shared by the tests; the test that needs two chats builds a second Peer from a
     * different repeated pair.
     */
    private val peerKey = "22".repeat(32)

    @Test
    fun messageArrivingInTheBackgroundIsNotifiedAndListedUnread() {
        val d = Driver()
        val me = d.createAccount()
        val peer = Peer(peerKey)
        // Going home before the peer sends means the text arrives with no chat screen open, which
        // is the case the notification check covers.
        d.home()
        peer.sendText(me, "Hello there")
        // The shadow exposes every notification posted so far, so the wait can poll for the first
        // one.
        val notifications = shadowOf(d.app.getSystemService(NotificationManager::class.java))
        d.until(what = "the notification") { notifications.allNotifications.isNotEmpty() }
        d.reopen().tab("Chats").until(what = "the chat") { d.chatList().isNotEmpty() }
        val row = d.chatList().single()
        // The preview shows the kind "[Text]" rather than the body, and one message gives an
        // unread count of "1".
        assertEquals(listOf(peer.address(), "[Text]", "1"), listOf(row.title, row.preview, row.unread))
    }

    @Test
    fun chatListOpensAChatWhichClearsItsUnreadCount() {
        val d = Driver()
        val me = d.createAccount()
        val peer = Peer(peerKey)
        peer.sendText(me, "first")
        peer.sendText(me, "second")
        // singleOrNull keeps the wait from throwing while the list is still empty or settling.
        d.tab("Chats").until(what = "2 unread") { d.chatList().singleOrNull()?.unread == "2" }

        d.click(peer.address()).waitFor(ConversationActivity::class.java)
        d.until(what = "the messages") { d.chatRows().size == 2 }
        // Each chat row holds the body, a newline and then the status, so substringBefore keeps
        // only the body; the order checks that the older text comes first.
        assertEquals(listOf("first", "second"), d.chatRows().map { it.substringBefore("\n") })
        d.back().waitFor(MainActivity::class.java)
        // A read chat shows an empty unread field, not "0".
        d.until(what = "the chat read") { d.chatList().single().unread == "" }
    }

    @Test
    fun swipingAChatAwayDeletesIt() {
        val d = Driver()
        val me = d.createAccount()
        Peer(peerKey).sendText(me, "to be deleted")
        d.tab("Chats").until(what = "the chat") { d.chatList().size == 1 }
        val list = d.activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The finger starts 90% across the first row and moves left by 90% of the list's width,
        // which is a swipe nearly across the list.
        drag(list, list.getChildAt(0), -list.width * 0.9f, 0f)
        d.until(what = "the chat deleted") { d.chatList().isEmpty() }
    }

    @Test
    fun tappingAChatsBubbleMarksItReadAndALongPressDoesNot() {
        val d = Driver()
        val me = d.createAccount()
        Peer(peerKey).sendText(me, "unread")
        d.tab("Chats").until(what = "the unread bubble") { d.chatList().singleOrNull()?.unread == "1" }
        val list = d.activity.findViewById<RecyclerView>(R.id.recyclerView)
        val bubble = list.getChildAt(0).findViewById<View>(R.id.conversation_badge)
        // A finger held on the bubble past the long-press time, then lifted, is no tap.
        fun touch(action: Int) = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, bubble.width / 2f, bubble.height / 2f, 0)
            .also { bubble.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN)
        d.settle(1000)
        touch(MotionEvent.ACTION_UP)
        d.settle()
        // The count is still "1", so the long press did not mark the chat read.
        assertEquals("1", d.chatList().single().unread)
        // performClick goes straight to the badge's click listener, so it acts as a plain tap.
        bubble.performClick()
        d.until(what = "the chat read") { d.chatList().single().unread == "" }
    }

    @Test
    fun draggingTheUnreadTotalAwayMarksEveryChatRead() {
        val d = Driver()
        val me = d.createAccount()
        Peer(peerKey).sendText(me, "one")
        Peer("33".repeat(32)).sendText(me, "two")
        d.tab("Chats").until(what = "two unread chats") { d.chatList().map { it.unread } == listOf("1", "1") }
        val total = (d.activity as MainActivity).unreadBubble
        // The total bubble sums both chats, each of which has one unread message.
        assertEquals("2", total.number)

        // With the bubble as both container and target, the drag starts at the bubble's centre and
        // moves three of its widths right and three of its heights down, far outside it.
        drag(total, total, total.width * 3f, total.height * 3f)
        d.until(what = "every chat read") { d.chatList().all { it.unread == "" } }
        // Unlike a chat row, the total shows "0" once nothing is unread.
        assertEquals("0", total.number)
    }

    @Test
    fun plusMenuFindsFriendsAndOffersGroupsToMembersOnly() {
        val d = Driver()
        d.createAccount()
        d.tab("Chats").click(R.id.title_right_iv)
        assertTrue(d.texts().containsAll(listOf("Add friend", "Create group")))
        d.click("Add friend").waitFor(SearchContactActivity::class.java)

        d.back().waitFor(MainActivity::class.java)
        d.click(R.id.title_right_iv).click("Create group")
        // No account is a member (VIP): the offer to become one shows instead of the group screen.
        assertEquals(MainActivity::class.java, d.activity.javaClass)
        // The screen's texts are the failure message, so a miss shows what was actually on screen.
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.tips1)))
    }

    /** A finger pressed on [target] (inside [on]) and moved by (dx, dy) before it lets go. */
    private fun drag(on: View, target: View, dx: Float, dy: Float) {
        // The point is 90% across the target and halfway down, in the parent's coordinates through
        // target.x and target.y.
        val x = target.x + target.width * 0.9f
        val y = target.y + target.height / 2f
        // When the gesture goes to the target itself, its events are in its own frame, so its
        // centre is used instead; for example, a 40×40 bubble starts at (20, 20).
        val (x0, y0) = if (on === target) target.width / 2f to target.height / 2f else x to y
        // Every event shares t0 as its down time, so the view treats them as one gesture.
        val t0 = SystemClock.uptimeMillis()
        fun send(action: Int, f: Float, t: Long) {
            val e = MotionEvent.obtain(t0, t0 + t, action, x0 + dx * f, y0 + dy * f, 0)
            on.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0f, 0)
        // Ten moves at 30 ms steps carry the finger 10% further each time, reaching (dx, dy) at
        // 300 ms; the release at 330 ms stays at the end point.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, i / 10f, i * 30L)
        send(MotionEvent.ACTION_UP, 1f, 330)
    }
}
