/*
 * Robolectric tests of the Me tab's account actions. Each test starts from createAccount, or from
 * meAndStranger, and goes through the tab's screens. It checks toasts and the clipboard through
 * the small helpers, and intents the app sends out through driver.outside. It also checks database
 * rows through rows and the core's state through LanriRio calls.
 */
package jobs

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.widget.ImageView
import com.galverex.chat.R
import com.galverex.chat.ui.activity.accountmanager.AccountManagerActivity
import com.galverex.chat.ui.activity.avatar.AvatarActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.createaccount.CreateAccountActivity
import com.galverex.chat.ui.activity.edituserinfo.EditUserInfoActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.showidqrcode.ShowIDQRCodeActivity
import lanriRio.LanriRio
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.*
import java.io.File

/** The Me tab's account jobs. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private val driver = Driver()
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun string(id: Int) = driver.app.getString(id)
    /**
     * The first clipboard item's text, or null when the clipboard is empty or has no text.
     */
    private fun clipboard() = driver.app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    /** "Copy my address" puts the account's Nostr address on the clipboard. */
    @Test
    fun copiesMyNostrAddress() {
        driver.createAccount()
        driver.tab("Me").click("Copy my address")
        assertEquals(string(R.string.galverex_copy_to_clipboard), toast())
        // The clipboard holds exactly the address the core reports.
        assertEquals(LanriRio.getNostrAddr(), clipboard())
    }

    /** My ID as a QR code, copied, and saved then shared; refused storage shares nothing. */
    @Test
    fun showsCopiesAndSharesMyIdQrCode() {
        val address = driver.createAccount()
        driver.tab("Me").click(R.id.idQRIv).waitFor(ShowIDQRCodeActivity::class.java)
        assertTrue(driver.texts().contains(address))
        // The QR image decodes through qrText to the same address that is shown as text.
        assertEquals(address, qrText((driver.view<ImageView>(R.id.qrIv).drawable as BitmapDrawable).bitmap))
        driver.click("Copy my ID")
        assertEquals(address, clipboard())

        // With storage refused, the share action sends no chooser intent.
        shadowOf(driver.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        driver.click("Save and share the QR code").answerPermissions(allow = false)
        assertTrue(driver.outside.none { it.action == Intent.ACTION_CHOOSER })

        // Once storage is allowed, a chooser intent is recorded in driver.outside.
        driver.click("Save and share the QR code").answerPermissions()
        driver.until(what = "the share sheet") { driver.outside.any { it.action == Intent.ACTION_CHOOSER } }
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its EXTRA_STREAM Uri path is
        // read as a file and decoded back to the address.
        val share = driver.outside.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val image = File(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path!!)
        assertEquals(address, qrText(BitmapFactory.decodeFile(image.path)))

        // "Done" closes the QR screen back to MainActivity.
        driver.click("Done").waitFor(MainActivity::class.java)
    }

    /** The nickname (empty refused) is sent to the core and stored; it shows on the Me tab after a restart. */
    @Test
    fun editedNicknameShowsAfterRestart() {
        val address = driver.createAccount()
        driver.tab("Me").click("Set your name").waitFor(EditUserInfoActivity::class.java)
        // Saving with the name left empty is refused with a toast, and the edit screen stays open.
        driver.click("Save")
        assertEquals(string(R.string.user_name_cannot_null), toast())
        assertEquals(EditUserInfoActivity::class.java, driver.activity.javaClass)

        driver.type("Name", "Alice").click("Save").mainScreen()
        // The core's accountBalance answer is JSON bytes whose "name" field now holds the new
        // nickname.
        assertEquals("Alice", JSONObject(String(LanriRio.accountBalance(address))).getString("name"))
        // rows returns one list of column values per row, so this expects a single row with
        // "Alice".
        driver.until(what = "the stored name") { rows("SELECT name FROM userAccount") == listOf(listOf("Alice")) }

        // After a relaunch and unlock, the name is loaded anew and still shows on the Me tab.
        driver.relaunchToUnlock().unlock().tab("Me")
        assertTrue(driver.texts().contains("Alice"))
    }

    /** A new avatar is for members only: a non-member is offered membership and no picker opens. */
    @Test
    fun avatarChangeOffersMembershipToNonMembers() {
        driver.createAccount()
        driver.tab("Me").click(R.id.avatarIv).waitFor(AvatarActivity::class.java)
        driver.click("Choose a new avatar")
        assertTrue(driver.texts().contains("Become a member"))
        // No ACTION_GET_CONTENT intent was sent, so no image picker opened, and the avatar screen
        // stays.
        assertTrue(driver.outside.none { it.action == Intent.ACTION_GET_CONTENT })
        assertEquals(AvatarActivity::class.java, driver.activity.javaClass)
    }

    /** The private key only after the right password; copy; wallet QR backup; "delete" keeps it; another account. */
    @Test
    fun accountManagerRevealsKeyAfterPasswordBacksUpAndCreates() {
        val address = driver.createAccount()
        driver.tab("Me").click("Account manager").waitFor(AccountManagerActivity::class.java)
        driver.until(what = "the password pop-up") { driver.texts().contains("Enter your password") }
        driver.type("Password", "wrong").click("Confirm")
        driver.until(what = "the refusal") { toast() == string(R.string.account_restored_failed) }
        // After the wrong password, the key shows nowhere in the activity's window.
        assertFalse(driver.texts(driver.activity.window.decorView).contains(nostrKey()))

        driver.type("Password", PASSWORD).click("Confirm")
        // The right password reveals the key and closes the password pop-up.
        driver.until(what = "the key") { driver.texts().contains(nostrKey()) }
        assertFalse(driver.texts().contains("Enter your password"))
        driver.click("Copy private key")
        assertEquals(nostrKey(), clipboard())

        val backup = File(driver.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), string(R.string.account_manager_qr_name) + ".png")
        // The old backup file is deleted first, so the decode below can only read a file written
        // by this run.
        backup.delete()
        driver.click("Back up account").until(what = "the backup") { toast() == string(R.string.str_import_success) }
        // The backup QR holds JSON whose "address" field is the account's address.
        assertEquals(address, JSONObject(qrText(BitmapFactory.decodeFile(backup.path))).getString("address"))
        driver.click("Delete account") // the first commit's delete only closes the password pop-up: nothing goes
        assertEquals(AccountManagerActivity::class.java, driver.activity.javaClass)
        // The wallet address is unchanged, so the account still exists.
        assertEquals(address, LanriRio.walletAddress())

        driver.click("Create account").waitFor(CreateAccountActivity::class.java)
        driver.type("Password", "other-pass").type("Repeat the password", "other-pass").click("Create account")
        // finishBackup returns the new account's address, which must differ from the first one.
        val second = driver.finishBackup()
        assertNotEquals(address, second)
        driver.tab("Me")
        assertTrue(driver.texts().contains(second))
    }

    /** "Clear chat history" (after a cancel) deletes every message and empties the chats' previews. */
    @Test
    fun clearingHistoryEmptiesTheChats() {
        val accounts = driver.meAndStranger()
        driver.searchContact(accounts.b).waitFor(ScanContactSuccessActivity::class.java)
        driver.type("Nickname", "Bob").click("Add to contacts").waitFor(ConversationActivity::class.java)
        driver.sendText("see you at noon").back().waitFor(MainActivity::class.java)
        val preview = string(R.string.conversation_message_type_txt)
        driver.tab("Chats").until(what = "the chat") { driver.texts().contains(preview) }

        driver.tab("Me").click("Clear chat history").click("Cancel")
        // After Cancel the one sent message is still stored.
        assertEquals(1, rows("SELECT id FROM message").size)
        driver.click("Clear chat history").click("Clear")
        driver.until(what = "the history cleared") { toast() == string(R.string.chat_history_cleared) }
        assertEquals(emptyList<Any>(), rows("SELECT id FROM message"))
        // Clearing leaves the single conversation row with an empty msg, so the chat list loses
        // its preview.
        assertEquals(listOf(listOf("")), rows("SELECT msg FROM conversation"))
        driver.tab("Chats").until(what = "the emptied chat") { !driver.texts().contains(preview) }
    }

    /** The Me tab shows the app's version and the core library's. */
    @Test
    fun showsAppAndCoreVersions() {
        driver.createAccount()
        val app = driver.app.packageManager.getPackageInfo(driver.app.packageName, 0).versionName
        driver.tab("Me")
        // The text must match exactly, including the full-width brackets around the library
        // version.
        assertTrue(driver.texts().contains("Version $app（library${LanriRio.version()}）"))
    }
}
