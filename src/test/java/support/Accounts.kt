package support

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galverex.chat.R
import com.galverex.chat.ui.activity.accountmanager.AccountManagerActivity
import com.galverex.chat.ui.activity.backup.BackUpActivity
import com.galverex.chat.ui.activity.createaccount.CreateAccountActivity
import com.galverex.chat.ui.activity.guidepage.GuidePageActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.unlock.UnLockActivity
import lanriRio.LanriRio
import org.robolectric.Shadows.shadowOf

const val PASSWORD = "secret123"

/** A first run as a user does it: guide pages, create an account with [password], back it up, main screen. */
fun Driver.createAccount(password: String = PASSWORD): String {
    openCreateAccount()
    type("Password", password).type("Repeat the password", password).click("Create account")
    return finishBackup()
}

/** The first run up to the create-account screen: launcher, guide pages swiped to the last, its "start" button. */
fun Driver.openCreateAccount(): Driver {
    start().waitFor(GuidePageActivity::class.java)
    val pager = view<ViewPager>(R.id.viewPager)
    repeat(4) { swipe(pager) }
    click(R.id.nextTv).waitFor(CreateAccountActivity::class.java)
    return this
}

/** On the backup screen: "I have saved it" (allowing the storage prompt when asked), then the main screen. */
fun Driver.finishBackup(): String {
    waitFor(BackUpActivity::class.java)
    until(what = "the backup QR") { texts().contains("I have saved it") }
    click("I have saved it")
    if (activity is BackUpActivity && shadowOf(activity).lastRequestedPermission != null) answerPermissions()
    mainScreen()
    return LanriRio.walletAddress()
}

/** Waits for the main screen and answers "Cancel" to its prompt for the overlay permission when it asks. */
fun Driver.mainScreen(): Driver {
    waitFor(MainActivity::class.java)
    until(what = "the overlay prompt") { texts().contains(app.getString(R.string.video_call_system_alert_title)) }
    return click("Cancel")
}

/** A second launch on the same data (see [Driver.relaunch]), up to the unlock screen. */
fun Driver.relaunchToUnlock(): Driver {
    relaunch().waitFor(UnLockActivity::class.java)
    return this
}

/** On the unlock screen: types [password] and presses "Unlock"; with the right one the main screen follows. */
fun Driver.unlock(password: String = PASSWORD): Driver {
    waitFor(UnLockActivity::class.java)
    type("Password", password).click("Unlock")
    return mainScreen()
}

/** The open account's Nostr private key, as the account manager reveals it. */
fun nostrKey(): String = LanriRio.getNostrPri()

/** On the main screen: the tab with [title] ("Chats", "Contacts", "Me"). */
fun Driver.tab(title: String): Driver {
    waitFor(MainActivity::class.java)
    val tabs = view<TabLayout>(R.id.tabLayout)
    val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == title } ?: error("no tab $title")
    check(tab.view.performClick()) { "tab $title takes no tap" }
    return settle()
}

/**
 * From the main screen, switches to the account of [key] (a Nostr private key) in this data folder: Me ->
 * "Account manager" -> "Import account", the key and [password] typed into the import pop-up, backup, main screen.
 * Returns the account's address. Switching back to an account made earlier: import its [nostrKey] again.
 */
fun Driver.importAccount(key: String, password: String = PASSWORD): String {
    tab("Me").click("Account manager").waitFor(AccountManagerActivity::class.java)
    // The screen first asks the password that reveals the private key; importing needs no key: back closes it.
    until(what = "the password pop-up") { texts().contains("Confirm") }
    back().click("Import account")
    until(what = "the import pop-up") { texts().contains("Where do I find my private key?") }
    type("Private key", key).type("New password", password).type("Repeat the password", password).click("Import")
    return finishBackup()
}
