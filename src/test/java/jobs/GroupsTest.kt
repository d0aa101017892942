/*
 * Robolectric tests that drive the app's group-chat screens through a Driver, then check the
 * visible texts, toasts and the group_info row in the open account's database. Most tests follow
 * one order: crew adds the contacts, createGroup makes the group from the owner's account, a
 * screen is used, and then importAccount switches to a member's key to see the change from that
 * side. The private group helper reads the row of whichever account was imported last. So a check
 * on the owner's row must come before switching away, or come after crew.keyA brings the owner
 * back. Member-side list checks call groupSynced(gid) before groupList.
 */
package jobs

import android.content.ClipboardManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.galverex.chat.R
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.groupchat.ChangeGroupNameActivity
import com.galverex.chat.ui.activity.groupchat.GroupChatAddMemberActivity
import com.galverex.chat.ui.activity.groupchat.GroupChatCreateActivity
import com.galverex.chat.ui.activity.groupchat.GroupChatDetailActivity
import com.galverex.chat.ui.activity.groupchat.GroupChatRemoveMemberActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import core.CoreLicence
import core.CoreSync
import core.Peer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.*

/**
 * Groups: the group list (open a group chat), create, details, a member's profile, rename, add members, remove
 * members, leave, dismiss, mute, QR, copy the id, and group messages.
 */
@RunWith(RobolectricTestRunner::class)
class GroupsTest {

    /** The group's row in the open account's database: name, owner, members (JSON), deleted. */
    private fun group(gid: String) = rows("select name, owner, members, deleted from group_info where gid = ?", gid).single()

    // The crew's names map to addresses through crew["Bob"], and crew.a is the creating account's
    // address.
    @Test
    fun createdGroupHasThePickedFriendsAndOpensItsChat() {
        val d = Driver()
        val crew = d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")

        // createGroup ends on the group's chat screen, whose first text is the group name.
        assertEquals("Team", d.texts().first())
        // The row unpacks in the query's column order: name, owner, members, deleted; a live group
        // reads deleted as the string "0".
        val (name, owner, members, deleted) = group(gid)
        assertEquals(listOf("Team", crew.a, "0"), listOf(name, owner, deleted))
        // members holds JSON text, so this only checks that each address appears in it as a
        // substring.
        assertTrue(members!!.contains(crew["Bob"]) && members.contains(crew["Carol"]))
    }

    @Test
    fun creatingNeedsVipAndTwoLicensedMembers() {
        val d = Driver()
        val b = Peer(KEY_B).address()
        // The account's own address, returned here, is the one granted a licence below.
        val a = d.createAccount()
        d.searchContact(b).addContact("Bob")
        d.openCreateGroup()
        // Without a licence the create screen never opens; the membership pop-up shows instead,
        // and back() closes it.
        assertTrue("not a VIP: the member pop-up", d.texts().contains("Become a member"))
        d.back()

        CoreLicence.grant(a, 30)
        // Opening is repeated inside until, so the step passes as soon as a tap reaches
        // GroupChatCreateActivity after the grant.
        d.until(what = "the create screen") { d.openCreateGroup(); d.activity is GroupChatCreateActivity }
        d.until(what = "Bob") { "Bob" in d.texts() }
        val bob = listRows(d.root()).single()
        // Bob has no licence yet, so his row has no selection mark and he cannot be picked.
        assertEquals(View.GONE, bob.findViewById<View>(R.id.selectedIv).visibility)
        CoreLicence.grant(b, 30)
        // After Bob's grant, his row's refresh button makes the selection mark show; the row view
        // was captured before, so it is the same row being watched.
        d.tapIn("Bob", R.id.refreshIv).until(what = "Bob's licence") { bob.findViewById<View>(R.id.selectedIv).isShown }

        // Only Bob is picked, which is one contact, so Create is refused with a toast, the screen
        // stays, and no group_info row is written.
        d.click("Create group").type("Group name", "Team").click("Create")
        assertEquals("Choose at least 2 contacts", ShadowToast.getTextOfLatestToast())
        assertTrue(d.activity is GroupChatCreateActivity)
        assertTrue(rows("select gid from group_info").isEmpty())
    }

    @Test
    fun groupShowsInTheListsOfOwnerAndMemberAndOpensItsChat() {
        val d = Driver()
        d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")
        d.backToMain().openGroup("Team")
        // The chat's viewModel.userId is the group id, so a group chat is keyed by gid.
        assertEquals(gid, (d.activity as ConversationActivity).viewModel.userId)

        // Bob's imported account lists the same group, and its chat opens with the same gid and
        // name.
        d.backToMain().importAccount(KEY_B)
        d.openGroup("Team")
        assertEquals(listOf(gid, "Team"), listOf((d.activity as ConversationActivity).viewModel.userId, d.texts().first()))
    }

    @Test
    fun groupTextReachesEveryMember() {
        val d = Driver()
        d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        d.createGroup("Team", "Bob", "Carol")
        d.sendText("hello team")

        // Each member's account is imported in turn, and the test waits for the Team chat in its
        // list and then for the owner's text in that chat.
        for (key in listOf(KEY_B, KEY_C)) {
            d.backToMain().importAccount(key)
            d.tab("Chats").until(what = "the group's chat") { d.chatList().any { it.title == "Team" } }
            d.click("Team").waitFor(ConversationActivity::class.java)
            d.until(what = "the text") { d.chatRows().any { "hello team" in it } }
        }
    }

    @Test
    fun detailsShowTheGroupAndItsMembers() {
        val d = Driver()
        val crew = d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")
        d.groupDetails()

        // The owner appears in the members grid under crew.a, next to the two nicknames.
        d.until(what = "the members") { d.texts().containsAll(listOf(crew.a, "Bob", "Carol")) }
        assertTrue(d.texts().containsAll(listOf("Team", gid, "Remove members")))
        // The owner's grid starts with the add-member cell, then the owner and the members.
        assertEquals(4, d.view<RecyclerView>(R.id.groupNumberRv).adapter!!.itemCount)
    }

    @Test
    fun tappingAMemberOpensTheirProfile() {
        val d = Driver()
        val crew = d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        d.createGroup("Team", "Bob", "Carol")
        d.groupDetails().also { d.until(what = "the members") { "Bob" in d.texts() } }

        // Bob is a contact, so his avatar opens the contact page, showing his address and
        // nickname.
        d.tapIn("Bob", R.id.member_avatar).waitFor(ContactDetailActivity::class.java)
        assertTrue(d.texts().containsAll(listOf(crew["Bob"], "Bob")))
        // Someone who is not a contact (here the user) opens the stranger's profile.
        d.back().waitFor(GroupChatDetailActivity::class.java)
        d.tapIn(crew.a, R.id.member_avatar).waitFor(ScanContactSuccessActivity::class.java)
        assertTrue(d.texts().contains("Add to contacts"))
    }

    @Test
    fun renamedGroupShowsItsNewNameToMembers() {
        val d = Driver()
        val crew = d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")
        // A text is sent and Bob's account is imported until the group shows in his chat list, so
        // Bob holds the group before it is renamed; crew.keyA then brings back the owner.
        d.sendText("hi")
        d.backToMain().importAccount(KEY_B)
        d.tab("Chats").until(what = "the group's chat") { d.chatList().any { it.title == "Team" } }
        d.importAccount(crew.keyA)
        d.openGroup("Team").groupDetails()
        d.click("Team").waitFor(ChangeGroupNameActivity::class.java)
        // An empty name is refused with a toast, and the screen stays for a second try.
        d.type("Group name", "").click("Save")
        assertEquals("Group name cannot be empty", ShadowToast.getTextOfLatestToast())
        d.type("Group name", "Team 2").click("Save").waitFor(GroupChatDetailActivity::class.java)
        d.until(what = "the new name") { "Team 2" in d.texts() }
        // Index 0 of the row is the name column, so the owner's database already holds the new
        // name.
        assertEquals("Team 2", group(gid)[0])

        d.backToMain().importAccount(KEY_B)
        // After syncing, Bob's list holds only the new name, and his chat title follows it.
        assertEquals(listOf("Team 2"), d.groupSynced(gid).groupList())
        d.click("Team 2").waitFor(ConversationActivity::class.java)
        assertEquals("Team 2", d.texts().first())
    }

    @Test
    fun addedMemberJoinsTheGroup() {
        val d = Driver()
        val crew = d.crew("Bob" to KEY_B, "Carol" to KEY_C, "Dave" to KEY_D)
        val gid = d.createGroup("Team", "Bob", "Carol")
        val grid = d.groupDetails().findViewById<RecyclerView>(R.id.groupNumberRv)
        // Four cells: the add-member cell, the owner, Bob and Carol.
        d.until(what = "the grid") { grid.childCount == 4 }
        // Cell 0 is the add-member cell; performClick returns false when no click listener ran,
        // and check then fails the test.
        check(grid.getChildAt(0).findViewById<View>(R.id.member_avatar).performClick())
        d.waitFor(GroupChatAddMemberActivity::class.java)
        d.until(what = "the friends not in the group") { "Dave" in d.texts() }
        // The picker lists only friends who are not members yet, so Bob is absent and Dave is
        // present.
        assertFalse(d.texts().contains("Bob"))
        d.tapIn("Dave", R.id.selectedIv).click("Add to group").waitFor(GroupChatDetailActivity::class.java)
        d.until(what = "Dave in the group") { "Dave" in d.texts() }
        // Index 2 is the members JSON, which now contains Dave's address.
        assertTrue(group(gid)[2]!!.contains(crew["Dave"]))

        d.backToMain().importAccount(KEY_D)
        // Dave's account, once synced, lists the group under its unchanged name.
        assertEquals(listOf("Team"), d.groupSynced(gid).groupList())
    }

    @Test
    fun removedMemberNoLongerGetsTheGroupsMessages() {
        val d = Driver()
        val crew = d.crew("Bob" to KEY_B, "Carol" to KEY_C, "Dave" to KEY_D)
        val gid = d.createGroup("Team", "Bob", "Carol", "Dave")
        d.groupDetails().also { d.click("Remove members").waitFor(GroupChatRemoveMemberActivity::class.java) }
        d.until(what = "the members") { "Carol" in d.texts() }
        d.tapIn("Carol", R.id.selectedIv).click("Remove").waitFor(GroupChatDetailActivity::class.java)
        d.until(what = "Carol removed") { "Carol" !in d.texts() }
        // Carol's address is gone from the owner's members JSON before the next text is sent.
        assertFalse(group(gid)[2]!!.contains(crew["Carol"]))
        d.back().waitFor(ConversationActivity::class.java)
        d.sendText("without Carol")

        d.backToMain().importAccount(KEY_C)
        // Carol's synced group list is empty, and after a 500 ms settle her chat list shows no
        // Team chat.
        assertEquals(emptyList<String>(), d.groupSynced(gid).groupList())
        d.backToMain().tab("Chats").settle(500)
        assertTrue(d.chatList().none { it.title == "Team" })
        // Bob is still a member and receives the text sent after Carol's removal.
        d.importAccount(KEY_B)
        d.openGroup("Team").until(what = "the text") { d.chatRows().any { "without Carol" in it } }
    }

    @Test
    fun removingAllButOneMemberDismissesTheGroupOnceConfirmed() {
        val d = Driver()
        d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")
        d.groupDetails().also { d.click("Remove members").waitFor(GroupChatRemoveMemberActivity::class.java) }
        d.until(what = "the members") { "Carol" in d.texts() }
        d.tapIn("Carol", R.id.selectedIv).click("Remove")
        // Removing Carol from this three-person group brings up the confirmation; Cancel leaves
        // deleted at "0".
        assertTrue(d.texts().contains("A group needs at least 2 members"))
        d.click("Cancel")
        assertEquals("0", group(gid)[3])

        // The remove dialog is still open after Cancel, so Remove then OK confirms; deleted turns
        // "1", and Bob's synced list becomes empty.
        d.click("Remove").click("OK").waitFor(GroupChatDetailActivity::class.java)
        d.until(what = "the group dismissed") { group(gid)[3] == "1" }
        d.backToMain().importAccount(KEY_B)
        assertEquals(emptyList<String>(), d.groupSynced(gid).groupList())
    }

    @Test
    fun memberLeavesTheGroup() {
        val d = Driver()
        val crew = d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")
        d.backToMain().importAccount(KEY_B)
        // Bob is a member, not the owner, so his details screen lacks "Remove members".
        d.openGroup("Team").groupDetails()
        d.until(what = "the members") { "Carol" in d.texts() }
        assertFalse("only the owner removes members", d.texts().contains("Remove members"))
        d.click("Leave group")
        assertTrue(d.texts().contains("Leave this group?"))
        // Leaving asks for confirmation, returns to the main screen, and empties Bob's group list.
        d.click("OK").waitFor(MainActivity::class.java)
        assertEquals(emptyList<String>(), d.groupList())

        d.backToMain().importAccount(crew.keyA)
        // The owner's row drops Bob only once the leave is seen, hence the wait on the members
        // JSON.
        d.until(what = "Bob gone") { !group(gid)[2]!!.contains(crew["Bob"]) }
        d.openGroup("Team").groupDetails()
        d.until(what = "the members") { "Carol" in d.texts() }
        assertFalse(d.texts().contains("Bob"))
    }

    @Test
    fun ownerDismissesTheGroup() {
        val d = Driver()
        d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")
        d.groupDetails()
        // For the owner, "Leave group" asks to disband; OK sets deleted to "1" and empties both
        // the owner's and Bob's lists.
        d.click("Leave group")
        assertTrue(d.texts().contains("Disband and leave this group?"))
        d.click("OK").waitFor(MainActivity::class.java)
        assertEquals("1", group(gid)[3])
        assertEquals(emptyList<String>(), d.groupList())

        d.backToMain().importAccount(KEY_B)
        assertEquals(emptyList<String>(), d.groupSynced(gid).groupList())
    }

    @Test
    fun groupCanBeMutedShownAsQrCodeAndItsIdCopied() {
        val d = Driver()
        d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")
        val details = d.groupDetails()

        d.click("Mute notifications")
        // The details window holds a single SwitchCompat, and tapping "Mute notifications" turns
        // it on.
        assertTrue(allViews(details.window.decorView).filterIsInstance<SwitchCompat>().single().isChecked)

        // The copy icon has no text, so it is found by its content description.
        val copy = allViews(details.window.decorView).single { it.contentDescription == "Copy group ID" }
        check(copy.performClick())
        d.settle()
        val clipboard = d.app.getSystemService(ClipboardManager::class.java)
        assertEquals(gid, clipboard.primaryClip!!.getItemAt(0).text.toString())

        d.click("Group QR code")
        val qr = (d.view<ImageView>(R.id.address_qr).drawable as BitmapDrawable).bitmap
        // getPixels fills one ARGB int per pixel, row by row with a stride of qr.width.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // The pixels become luminance, HybridBinarizer turns them to black and white, and the
        // reader decodes the group id from the QR.
        val decoded = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))))
        assertEquals(gid, decoded.text)
    }

    @Test
    fun groupChangesFailWhileOffline() {
        val d = Driver()
        d.crew("Bob" to KEY_B, "Carol" to KEY_C)
        val gid = d.createGroup("Team", "Bob", "Carol")
        d.groupDetails()
        // Sync is made unreachable after the details screen has loaded, so only the rename meets
        // the failure; the name in group_info stays "Team".
        CoreSync.setReachable(false)
        d.click("Team").waitFor(ChangeGroupNameActivity::class.java)
        d.type("Group name", "Team 2").click("Save")
        d.until(what = "the failure") { ShadowToast.getTextOfLatestToast() == d.app.getString(R.string.update_group_name_failed) }
        assertEquals("Team", group(gid)[0])
    }

    // Depth-first walk of the view tree that lists each parent before its children, the root
    // included.
    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
}
