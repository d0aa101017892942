package support

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.groupchat.GroupChatCreateActivity
import com.galverex.chat.ui.activity.groupchat.GroupChatDetailActivity
import com.galverex.chat.ui.activity.groupchat.GroupListActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.utils.WalletHelper
import core.CoreGroups
import core.CoreLicence
import core.Peer

/** Accounts C's and D's Nostr private keys (B's is [KEY_B]): `importAccount(KEY_C)` opens C in the data folder. */
val KEY_C = "33".repeat(32)
val KEY_D = "44".repeat(32)

/** A group test's accounts: A's address and key, and each friend's address by the name A gave it. */
class Crew(val a: String, val keyA: String, private val friends: Map<String, String>) {
    operator fun get(name: String): String = friends.getValue(name)
}

/**
 * A's first run, with friends: the accounts of [friends] (name to Nostr key) join the network (as the same
 * accounts on another device would, [Peer]), A finds each and adds it under its name. A and they hold a licence
 * (a test's own call, [CoreLicence]: none has one otherwise), which making a group needs. Ends on A's main screen.
 */
fun Driver.crew(vararg friends: Pair<String, String>): Crew {
    val addresses = friends.associate { (name, key) -> name to Peer(key).address() }
    val a = createAccount()
    val keyA = nostrKey()
    (addresses.values + a).forEach { CoreLicence.grant(it, 30) }
    until(what = "A's licence") { GalverexApp.getInstance().isVip() }
    addresses.forEach { (name, address) -> searchContact(address).addContact(name) }
    return Crew(a, keyA, addresses)
}

/** From the main screen: Chats "+", "Create group" (for a VIP the group screen opens). */
fun Driver.openCreateGroup(): Driver {
    tab("Chats").click(R.id.title_right_iv).click("Create group")
    return this
}

/** Picks the friends called [members] on the create-group screen, "Create group", [name]: the group's chat opens. Returns its id. */
fun Driver.createGroup(name: String, vararg members: String): String {
    openCreateGroup().waitFor(GroupChatCreateActivity::class.java)
    until(what = "the friends") { texts().containsAll(members.toList()) }
    members.forEach { tapIn(it, R.id.selectedIv) }
    click("Create group").type("Group name", name).click("Create")
    return waitFor(ConversationActivity::class.java).viewModel.userId
}

/** Closes screens down to the main screen. */
fun Driver.backToMain(): Driver {
    while (activity !is MainActivity) back()
    return this
}

/**
 * From the main screen (or on the list): Contacts, "Groups"; the names on the group list once it shows the groups
 * of the open account's database that are not deleted and have the user as owner or member (the list stays open).
 */
fun Driver.groupList(): List<String> {
    if (activity !is GroupListActivity) tab("Contacts").click("Groups").waitFor(GroupListActivity::class.java)
    val me = WalletHelper.getWalletAddress()
    fun stored() = rows("select name, owner, members, deleted from group_info")
        .filter { (_, owner, members, deleted) -> deleted == "0" && (owner == me || members!!.contains("\"$me\"")) }.map { it[0] ?: "" }
    var shown = emptyList<String>()
    until(what = "the group list") { shown = texts() - app.getString(R.string.group_list); shown.sorted() == stored().sorted() }
    return shown
}

/** Waits until the open account's app has heard every change of the group [gid] (its row has the network's nonce). */
fun Driver.groupSynced(gid: String): Driver = until(what = "group $gid synced") {
    rows("select nonce from group_info where gid = ?", gid).singleOrNull()?.get(0) == CoreGroups.latestNonce(gid).toString()
}

/** From the main screen: the group [name] tapped on the group list; its chat opens. */
fun Driver.openGroup(name: String): Driver {
    until(what = "group $name") { name in groupList() }
    click(name).waitFor(ConversationActivity::class.java)
    return this
}

/** In a group's chat: the title bar's right icon opens the group's details. */
fun Driver.groupDetails(): GroupChatDetailActivity {
    click(R.id.title_right_iv)
    return waitFor(GroupChatDetailActivity::class.java)
}

/** Taps the view [id] in the row (of a list in front) that shows [text]. */
fun Driver.tapIn(text: String, id: Int): Driver {
    val row = listRows(root()).firstOrNull { text in texts(it) } ?: error("no row \"$text\" on ${activity.javaClass.simpleName}: ${texts()}")
    check(row.findViewById<View>(id).performClick()) { "nothing handles a tap in row \"$text\"" }
    return settle()
}

/** The item views of the lists under [v]. */
fun listRows(v: View): List<View> = when {
    v is RecyclerView -> (0 until v.childCount).map { v.getChildAt(it) }
    v is ViewGroup -> (0 until v.childCount).flatMap { listRows(v.getChildAt(it)) }
    else -> emptyList()
}
