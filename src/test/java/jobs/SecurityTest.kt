package jobs

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.viewmodel.factory.FilePaths
import com.galverex.chat.R
import com.galverex.chat.model.bean.Message
import com.galverex.chat.ui.activity.gesturelock.GestureLockActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.savemessagetime.SaveMessageTimeActivity
import com.galverex.chat.ui.activity.unlock.UnLockActivity
import com.galverex.chat.utils.ConversationManager
import com.galverex.chat.utils.WalletHelper
import kotlinx.coroutines.runBlocking
import lanriRio.LanriRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import support.*

/** The Me tab's security settings (gesture lock, destroy password, message retention) and unlocking. */
@RunWith(RobolectricTestRunner::class)
class SecurityTest {
    private val driver = Driver()
    private val prefs = driver.app.getSharedPreferences("galverex_preference", Context.MODE_PRIVATE)
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun string(id: Int) = driver.app.getString(id)
    private fun switch(label: String): SwitchCompat =
        ArrayList<View>().also { driver.activity.window.decorView.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }
            .filterIsInstance<SwitchCompat>().single()
    private fun tip() = driver.view<TextView>(R.id.tipTv).text.toString()

    /** From the Me tab: the gesture lock switch, the account's password, then [pattern] drawn twice. */
    private fun setPattern(vararg pattern: Int) {
        driver.tab("Me").click("Gesture lock")
        driver.until(what = "the password pop-up") { driver.texts().contains("Enter your password") }
        driver.type("Password", PASSWORD).click("Confirm").waitFor(GestureLockActivity::class.java)
        driver.drawPattern(*pattern).drawPattern(*pattern).waitFor(MainActivity::class.java)
    }

    /** Turning the lock on asks the password (a wrong one is refused), then a pattern of 6+ points twice. */
    @Test
    fun gestureLockTakesThePasswordThenAPatternDrawnTwice() {
        driver.createAccount()
        driver.tab("Me").click("Gesture lock")
        driver.until(what = "the password pop-up") { driver.texts().contains("Enter your password") }
        driver.type("Password", "wrong").click("Confirm").until(what = "the refusal") { toast() == string(R.string.recover_failed) }
        assertTrue(driver.texts().contains("Enter your password"))
        assertEquals(MainActivity::class.java, driver.activity.javaClass)

        driver.type("Password", PASSWORD).click("Confirm").waitFor(GestureLockActivity::class.java)
        driver.drawPattern(0, 1, 2, 5)
        assertEquals(string(R.string.app_password_length_error), tip())
        driver.drawPattern(0, 1, 2, 5, 8, 7)
        assertEquals(string(R.string.app_repeat_gesture_setting), tip())
        driver.drawPattern(0, 3, 6, 7, 8, 5)
        assertEquals(string(R.string.app_passwords_are_not_the_same), tip())
        driver.drawPattern(0, 1, 2, 5, 8, 7).drawPattern(0, 1, 2, 5, 8, 7).waitFor(MainActivity::class.java)
        assertEquals(string(R.string.gesture_lock_set_success), toast())
        assertFalse(driver.texts().contains("Enter your password"))
        assertTrue(switch("Gesture lock").isChecked)
        assertTrue(prefs.getBoolean("key_guesture_lock", false))

        // Turned off, the next start asks the password again.
        driver.click("Gesture lock")
        assertFalse(prefs.getBoolean("key_guesture_lock", true))
        driver.relaunchToUnlock()
        assertEquals(View.VISIBLE, driver.view<View>(R.id.passwordEt).visibility)
        assertEquals(View.GONE, driver.view<View>(R.id.lockView).visibility)
    }

    /** With the lock on, the next start unlocks with the pattern; a wrong one is refused; the password still works. */
    @Test
    fun gesturePatternUnlocksTheNextStart() {
        val address = driver.createAccount()
        setPattern(2, 4, 6, 7, 8, 5)

        driver.relaunchToUnlock()
        assertEquals(View.GONE, driver.view<View>(R.id.passwordEt).visibility)
        driver.drawPattern(2, 4, 6, 7, 8)
        assertEquals(string(R.string.gesture_lock_set_error), toast())
        assertEquals(UnLockActivity::class.java, driver.activity.javaClass)
        driver.drawPattern(2, 4, 6, 7, 8, 5).mainScreen()
        assertEquals(address, LanriRio.walletAddress())

        driver.relaunchToUnlock().click("Use the password instead")
        assertEquals(View.VISIBLE, driver.view<View>(R.id.passwordEt).visibility)
        driver.unlock()
        assertEquals(address, LanriRio.walletAddress())
    }

    /**
     * The destroy switch asks a password (empty refused, cancel turns it back off) and keeps it. Turned off,
     * that password is only a wrong one at unlock; on, it erases the account there: its messages and wallet file go
     * (the media folders stay) and the app, then its next start, is a device's with no account.
     */
    @Test
    fun destroyPasswordErasesTheAccountAtUnlock() {
        val address = driver.createAccount()
        driver.tab("Me").click("Destroy password").click("Turn on")
        assertEquals(string(R.string.password_hint2), toast())
        driver.click("Cancel")
        assertFalse(switch("Destroy password").isChecked)
        assertFalse(prefs.getBoolean("key_destroy", true))

        driver.click("Destroy password").type("Password", "burn-it").click("Turn on")
        assertEquals(string(R.string.my_open_destroy), toast())
        assertTrue(prefs.getBoolean("key_destroy", false))
        assertEquals("burn-it", prefs.getString("key_destroy_password", ""))

        driver.relaunchToUnlock().unlock().tab("Me")
        assertTrue(switch("Destroy password").isChecked)
        driver.click("Destroy password")
        assertFalse(prefs.getBoolean("key_destroy", true))
        driver.relaunchToUnlock().type("Password", "burn-it").click("Unlock")
        driver.until(what = "the refusal") { toast() == string(R.string.error_wrong_keystrore_password_try_again) }
        assertEquals(UnLockActivity::class.java, driver.activity.javaClass)

        driver.unlock().tab("Me").click("Destroy password").type("Password", "burn-it").click("Turn on")
        store("NJ" + "1".repeat(40), "a message", 0)
        driver.relaunchToUnlock().type("Password", "burn-it").click("Unlock").mainScreen()
        assertFalse(File(WalletHelper.getWalletFilePath(driver.app)).exists())
        SQLiteDatabase.openDatabase(driver.app.getDatabasePath("ninja_$address.db").path, null, 0).use {
            assertEquals(0L, DatabaseUtils.queryNumEntries(it, "message"))
        }
        assertTrue(File(FilePaths.photoDir).isDirectory)
        driver.relaunch().mainScreen()
    }

    /** The retention chosen is kept and shown; at the next unlock older messages go and their chats' previews empty. */
    @Test
    fun retentionChoiceIsKeptAndOlderMessagesGoAtUnlock() {
        driver.createAccount()
        driver.tab("Me").click("Keep messages for").waitFor(SaveMessageTimeActivity::class.java)
        assertEquals(listOf("Keep messages for", "1 day", "3 days", "7 days", "15 days"), driver.texts())
        driver.click("3 days").waitFor(MainActivity::class.java)
        assertTrue(driver.texts().contains("3 days"))

        val old = "NJ" + "1".repeat(40)
        val recent = "NJ" + "2".repeat(40)
        store(old, "five days ago", 5)
        store(recent, "two days ago", 2)
        driver.relaunchToUnlock().unlock()
        assertEquals(listOf(listOf("two days ago")), rows("SELECT CAST(data AS TEXT) FROM message"))
        assertEquals(listOf(listOf(old, ""), listOf(recent, "two days ago")), rows("SELECT `from`, msg FROM conversation ORDER BY time"))
        driver.tab("Me")
        assertTrue(driver.texts().contains("3 days"))
    }

    /** A message from [peer] received [days] ago, stored as the app stores one (its chat made or updated). */
    private fun store(peer: String, text: String, days: Int) = runBlocking {
        val time = System.currentTimeMillis() - days * 86_400_000L
        val chat = ConversationManager.getOrCreateConversation(peer, text, time, false, "")!!
        val message = ConversationManager.createMessage(chat.id, peer, LanriRio.walletAddress(), Message.Type.TEXT, text.toByteArray(), time, "", null)
        ConversationManager.storeMessage(message, chat)
    }
}
