package support

import com.galverex.chat.R
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.main.MainActivity

/** Account B's Nostr private key: `importAccount(KEY_B)` makes account B (or opens it again) in the data folder. */
val KEY_B = "11".repeat(32)

/** Account A's Nostr private key where A is imported after B was made (see [meAndStranger]). */
val KEY_A = "22".repeat(32)

/** Accounts A and B in one data folder, with the Nostr keys that switch to each (`importAccount(key)`). */
data class TwoAccounts(val a: String, val keyA: String, val b: String, val keyB: String)

/** From the main screen: Chats, "+", "Add friend", [id] typed, "Search". */
fun Driver.searchContact(id: String): Driver {
    tab("Chats").click(R.id.title_right_iv).click(app.getString(R.string.find_friends_title))
    return type("Enter an ID or address", id).click("Search")
}

/** On a stranger's profile: [alias] and [remark] typed, "Add to contacts"; the chat with them opens, back goes to main. */
fun Driver.addContact(alias: String, remark: String = ""): Driver {
    waitFor(ScanContactSuccessActivity::class.java)
    type("Nickname", alias).type("Remark", remark).click("Add to contacts")
    waitFor(ConversationActivity::class.java)
    back().waitFor(MainActivity::class.java)
    return this
}

/** Account B made first (the stranger A can find), then account A imported from [KEY_A]: A's main screen in front. */
fun Driver.meAndStranger(): TwoAccounts {
    val b = createAccount()
    val keyB = nostrKey()
    val a = importAccount(KEY_A)
    return TwoAccounts(a, KEY_A, b, keyB)
}

/**
 * Accounts A (created first) and B, each the other's contact through the app's own add-friend path: B adds A as
 * [aliasOfA], then A adds B as [aliasOfB]. Ends on A's main screen.
 */
fun Driver.twoContacts(aliasOfB: String = "Bob", aliasOfA: String = "Alice"): TwoAccounts {
    val a = createAccount()
    val keyA = nostrKey()
    val b = importAccount(KEY_B)
    searchContact(a).addContact(aliasOfA)
    importAccount(keyA)
    searchContact(b).addContact(aliasOfB)
    return TwoAccounts(a, keyA, b, KEY_B)
}
