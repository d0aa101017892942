/*
 * Robolectric tests that drive the account screens through a Driver and check the results in
 * toasts, on-screen texts, the core's wallet state, the saved backup file and the userAccount
 * table. Driver helpers move between screens, and until polls a condition that only holds after
 * asynchronous work. The tests cover creating, backing up, unlocking, importing and refreshing an
 * account.
 */
package jobs

import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.contacts.ContactPageFragment
import app.conversation.ConversationListFragment
import app.ui.mine.MineFragment
import com.galverex.chat.R
import com.galverex.chat.ui.activity.backup.BackUpActivity
import com.galverex.chat.ui.activity.createaccount.CreateAccountActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.unlock.UnLockActivity
import lanriRio.LanriRio
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.*
import java.io.File

/** First run, create account, back up, unlock, import from a Nostr key, the main screen's Me tab. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh Driver.
     */
    private val driver = Driver()
    /**
     * Text of the most recent toast, or null if no toast has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    /**
     * The PNG that the backup step writes to the app's external pictures folder.
     */
    private fun backupFile() = File(driver.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Galverex account backup.png")

    /** Guide "start" -> create (a differing confirmation is refused) -> backup QR -> main, Me. */
    @Test
    fun firstRunCreatesAccountBacksItUpAndShowsIt() {
        driver.openCreateAccount()
        // With a differing confirmation the screen stays put and no wallet exists yet, so the
        // address is empty.
        driver.type("Password", PASSWORD).type("Repeat the password", "secret124").click("Create account")
        assertEquals("The passwords do not match", toast())
        assertEquals(CreateAccountActivity::class.java, driver.activity.javaClass)
        assertEquals("", LanriRio.walletAddress())

        // Only the confirmation is retyped; the password field still holds PASSWORD.
        driver.type("Repeat the password", PASSWORD).click("Create account").waitFor(BackUpActivity::class.java)
        val address = LanriRio.walletAddress()
        assertTrue(address.startsWith("NJ"))
        // The address appears only after the backup screen loads, so it is polled rather than read
        // at once.
        driver.until(what = "the address") { driver.texts().contains(address) }
        // The QR image is decoded back to text, which must be a JSON object holding the same
        // address.
        val wallet = JSONObject(qrText((driver.view<ImageView>(R.id.idQR).drawable as BitmapDrawable).bitmap))
        assertEquals(address, wallet.getString("address"))

        // Allowing the storage permission lets the backup be saved before the main screen opens.
        driver.click("I have saved it").answerPermissions().mainScreen()
        assertEquals("The backup QR code is saved in your pictures", toast())
        assertTrue(backupFile().length() > 0)
        // One row with one column, so the new address is the only account stored.
        assertEquals(listOf(listOf(address)), rows("SELECT accountId FROM userAccount"))

        val tabs = driver.view<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Chats", "Contacts", "Me"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val pages = (driver.activity as MainActivity).supportFragmentManager.fragments.map { it.javaClass }
        assertTrue(pages.containsAll(listOf<Class<*>>(ConversationListFragment::class.java, ContactPageFragment::class.java, MineFragment::class.java)))
        driver.tab("Me")
        assertTrue(driver.texts().contains(address))
        assertTrue(driver.texts().contains(LanriRio.getNostrAddr()))
    }

    @Test
    fun createRefusesAnEmptyPassword() {
        // An empty form and a password with no confirmation get the same message, and no wallet is
        // opened.
        driver.openCreateAccount().click("Create account")
        assertEquals("Please enter a password", toast())
        driver.type("Password", PASSWORD).click("Create account")
        assertEquals("Please enter a password", toast())
        assertEquals(CreateAccountActivity::class.java, driver.activity.javaClass)
        assertFalse(LanriRio.walletIsOpen())
    }

    /** "Skip" leaves the backup for later; refusing the storage permission saves nothing and stays. */
    @Test
    fun backupSkipAndRefusedStorage() {
        driver.openCreateAccount()
        driver.type("Password", PASSWORD).type("Repeat the password", PASSWORD).click("Create account")
        driver.waitFor(BackUpActivity::class.java)
        driver.until(what = "the buttons") { driver.texts().contains("Skip") }
        // With the permission refused, the screen stays on backup and no file is written.
        driver.click("I have saved it").answerPermissions(allow = false)
        assertEquals(BackUpActivity::class.java, driver.activity.javaClass)
        assertFalse(backupFile().exists())

        // Skip goes to the main screen without writing the file.
        driver.click("Skip").mainScreen()
        assertFalse(backupFile().exists())
    }

    /** A second launch asks the password; a wrong or empty one is refused, the right one opens the account. */
    @Test
    fun secondLaunchUnlocksWithThePassword() {
        val address = driver.createAccount()
        driver.relaunchToUnlock()
        // After the relaunch the wallet stays closed until the password is given.
        assertFalse(LanriRio.walletIsOpen())

        driver.click("Unlock")
        assertEquals("Please enter a password", toast())
        driver.type("Password", "secret124").click("Unlock")
        // The refusal appears only after the check finishes, so it is polled.
        driver.until(what = "the refusal") { toast() == "Wrong password, please try again" }
        assertEquals(UnLockActivity::class.java, driver.activity.javaClass)
        assertFalse(LanriRio.walletIsOpen())

        driver.unlock(PASSWORD)
        assertEquals(address, LanriRio.walletAddress())
        driver.tab("Me")
        assertTrue(driver.texts().contains(address))
    }

    /** A Nostr private key makes its account (its Nostr address on Me); importing a wallet's own key gives it back. */
    @Test
    fun importFromNostrKey() {
        val first = driver.createAccount()
        // The key is read while the first account is current, so it can be imported again at the
        // end.
        val firstKey = nostrKey()
        // BIP-340's test key 1 and its public key
        val key = "b7e151628aed2a6abf7158809cf4f3c762e7160f38b4da56a784d9045190cfef"
        // A different key must give a different account.
        val second = driver.importAccount(key)
        assertTrue(second != first)
        driver.tab("Me")
        assertTrue(driver.texts().contains("dff1d77f2a671c5f36183726db2341be58feae1da2deced843240f7b502ba659"))

        // Importing the first account's own key gives back its existing address, not a new
        // account.
        assertEquals(first, driver.importAccount(firstKey))
    }

    @Test
    fun importRefusesAnInvalidKeyAndDifferingPasswords() {
        driver.createAccount()
        // The Account manager pop-up is closed with back before Import account is chosen.
        driver.tab("Me").click("Account manager").until(what = "the pop-up") { driver.texts().contains("Confirm") }
        driver.back().click("Import account")
        driver.until(what = "the pop-up") { driver.texts().contains("Import") }.click("Import")
        assertEquals("Please enter the private key", toast())
        // A 64-character key whose last character is not hex is refused.
        driver.type("Private key", "b7e151628aed2a6abf7158809cf4f3c762e7160f38b4da56a784d9045190cfeg")
            .type("New password", PASSWORD).type("Repeat the password", PASSWORD).click("Import")
        assertEquals("The private key is not valid", toast())
        // An all-f hex key is refused too, so the check goes beyond the characters.
        driver.type("Private key", "f".repeat(64)).click("Import")
        assertEquals("The private key is not valid", toast())
        // The key is valid now, but the confirmation differs from the new password.
        driver.type("Private key", "b7e151628aed2a6abf7158809cf4f3c762e7160f38b4da56a784d9045190cfef")
            .type("Repeat the password", "secret124").click("Import")
        assertEquals("The two passwords do not match", toast())
        // An empty new password gets its own message; the screen stays, still showing the help
        // text.
        driver.type("New password", "").click("Import")
        assertEquals("Please enter the password", toast())
        assertEquals(CreateAccountActivity::class.java, driver.activity.javaClass)
        assertTrue(driver.texts().contains("Where do I find my private key?"))
    }

    /** The Me tab's pull-to-refresh loads the account from the core into the screen and the database. */
    @Test
    fun meTabPullToRefreshLoadsTheAccount() {
        val address = driver.createAccount()
        driver.tab("Me")
        // The name changes in the core without the screen being told, so Me still shows the old
        // one.
        LanriRio.updateNickName("Alice") // the account renamed elsewhere
        assertFalse(driver.texts().contains("Alice"))
        val me = (driver.activity as MainActivity).supportFragmentManager.fragments.first { it is MineFragment }
        // The fragment's root view is the refresh layout, and pulling it reloads the account from
        // the core.
        driver.pullToRefresh(me.requireView() as SwipeRefreshLayout).until(what = "the new name") { driver.texts().contains("Alice") }
        // The database row is updated along with the screen.
        assertEquals(listOf(listOf("Alice", "1")), rows("SELECT name, nonce FROM userAccount WHERE accountId = ?", address))

        // After a relaunch the unlock screen shows the new name, so the refreshed name was kept.
        driver.relaunchToUnlock()
        assertTrue(driver.texts().contains("Alice"))
    }
}
