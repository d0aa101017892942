package jobs

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.view.TextureView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import device.ShadowCameraScene
import org.junit.After
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactPageFragment
import app.contacts.IndexTagDecoration
import com.galverex.chat.R
import com.galverex.chat.ui.activity.bindingaddress.BindingAddressActivity
import com.galverex.chat.ui.activity.contact.ApplyListActivity
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.ui.activity.conversation.ShowBigImageActivity
import com.galverex.chat.ui.activity.groupchat.GroupListActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.ui.activity.scan.ScanActivity
import com.galverex.chat.ui.activity.search.SearchContactActivity
import com.github.chrisbanes.photoview.PhotoView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import lanriRio.LanriRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import support.*
import java.io.File

/** Contacts: finding, adding, viewing, editing and deleting contacts; address bindings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactsTest {
    private val driver = Driver()

    /** A finds B by address, sees B's profile, adds B with an alias; B is listed under "B". */
    @Test
    fun findAddAndListAContact() {
        val b = driver.meAndStranger().b
        driver.searchContact(b).waitFor(ScanContactSuccessActivity::class.java)
        driver.until(what = "B's profile") { driver.texts().contains(b) }
        driver.addContact("Bob", "met at work")
        assertEquals(listOf(listOf("Bob", "met at work", "1")), rows("SELECT alias, remark, isFriend FROM Contact WHERE addr = ?", b))

        driver.tab("Contacts").until(what = "Bob in the list") { driver.texts().contains("Bob") }
        assertEquals("B", indexTags().currentTag)
    }

    /** The search's refusals: an empty search, a malformed address; a well-formed address no account has can't be added. */
    @Test
    fun searchRefusesEmptyAndMalformedIdsAndAnUnknownAccount() {
        driver.createAccount()
        driver.searchContact("")
        assertEquals("Input cannot be empty", toast())
        driver.type("Enter an ID or address", "NJ1234").click("Search")
        assertEquals("Please choose a valid QR code", toast())
        assertEquals(SearchContactActivity::class.java, driver.activity.javaClass)

        val nobody = "NJ" + "0".repeat(40)
        driver.type("Enter an ID or address", nobody).click("Search").waitFor(ScanContactSuccessActivity::class.java)
        driver.type("Nickname", "Ghost").click("Add to contacts").settle(1000)
        assertEquals(ScanContactSuccessActivity::class.java, driver.activity.javaClass)
        assertEquals(emptyList<Any>(), rows("SELECT * FROM Contact"))
    }

    /** A QR image of B's address picked from the gallery opens B's profile; a QR of other text is refused. */
    @Test
    fun galleryQrImageOpensTheProfile() {
        val b = driver.meAndStranger().b
        openScanner()
        driver.click(R.id.albumIv).pick(Uri.fromFile(qrImage("hello", "hello.png")))
        toasted("Please choose a valid QR code")
        assertEquals(ScanActivity::class.java, driver.activity.javaClass)

        driver.click(R.id.albumIv).pick(Uri.fromFile(qrImage(b, "b.png")))
        driver.waitFor(ScanContactSuccessActivity::class.java)
        driver.until(what = "B's profile") { driver.texts().contains(b) }
    }

    /** The camera pointed at a QR code of B's address opens B's profile. */
    @Test
    fun cameraScanOpensTheProfile() {
        val b = driver.meAndStranger().b
        openScanner()
        ShadowCameraScene.scene = qrBitmap(b)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) } // the speaker plays the beep
        driver.answerPermissions() // the camera
        val preview = driver.view<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).barcodeView
        // The window gives the preview's TextureView its surface, as a device's hardware-drawn window does.
        val texture = (0 until preview.childCount).map { preview.getChildAt(it) }.filterIsInstance<TextureView>().single()
        val surface = SurfaceTexture(false).also { texture.setSurfaceTexture(it) }
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, texture.width, texture.height)
        driver.waitFor(ScanContactSuccessActivity::class.java)
        driver.until(what = "B's profile") { driver.texts().contains(b) }
    }

    @After
    fun nothingBeforeTheCamera() {
        ShadowCameraScene.scene = null
    }

    /** A contact's details show what the core knows of them now (B renamed after A added B), and store it. */
    @Test
    fun detailsAreRefreshedThroughTheCore() {
        val (_, keyA, b, keyB) = driver.meAndStranger()
        driver.searchContact(b).addContact("Bob")
        driver.importAccount(keyB)
        LanriRio.updateNickName("Robert") // B renames itself
        driver.importAccount(keyA)
        openDetails("Bob").until(what = "the stored name") { rows("SELECT nick_name FROM Contact WHERE addr = ?", b) == listOf(listOf("Robert")) }
        driver.back()
        openDetails("Bob").until(what = "the stored name") { driver.texts().contains("Robert") }
    }

    /** An edited alias and remark are saved and still there after a restart. */
    @Test
    fun editedAliasAndRemarkPersistAcrossARestart() {
        val b = driver.meAndStranger().b
        driver.searchContact(b).addContact("Bob", "met at work")
        openDetails("Bob").type("Nickname", "Bobby").type("Remark", "old friend").click("Save")
        toasted("Saved")

        driver.relaunchToUnlock().unlock()
        openDetails("Bobby").until(what = "alias and remark") { driver.texts().containsAll(listOf("Bobby", "old friend")) }
        assertEquals(listOf(listOf("Bobby", "old friend")), rows("SELECT alias, remark FROM Contact WHERE addr = ?", b))
    }

    /** Deleting a contact (confirmed) takes them off the list; "Back" on the details (the title bar's) only goes back. */
    @Test
    fun deleteRemovesTheContact() {
        val b = driver.meAndStranger().b
        driver.searchContact(b).addContact("Bob")
        openDetails("Bob")
        allDescribed("Back").single().performClick()
        driver.settle().waitFor(MainActivity::class.java)
        openDetails("Bob")
        described("Delete contact").performClick()
        driver.settle().click("OK").waitFor(MainActivity::class.java)
        toasted("Deleted")
        driver.tab("Contacts")
        assertFalse(driver.texts().contains("Bob"))
        assertEquals(listOf(listOf("0")), rows("SELECT isFriend FROM Contact WHERE addr = ?", b))
    }

    /** A contact's QR code holds their address; their address and ID copy; the avatar opens full size. */
    @Test
    fun contactQrCopyAndFullSizeAvatar() {
        val b = driver.meAndStranger().b
        driver.searchContact(b).addContact("Bob")
        openDetails("Bob").click(R.id.title_right_iv)
        assertEquals(b, qrText((driver.view<ImageView>(R.id.address_qr).drawable as BitmapDrawable).bitmap))
        driver.back()

        described("Copy address").performClick()
        assertEquals("Copied" to b, toast() to clipboard())
        driver.activity.getSystemService(ClipboardManager::class.java).clearPrimaryClip()
        driver.view<View>(R.id.avatarIv).let { (it.parent as ViewGroup).getChildAt(1) as ViewGroup }.getChildAt(0).performLongClick()
        assertEquals(b, clipboard())

        driver.click(R.id.avatarIv).waitFor(ShowBigImageActivity::class.java)
        assertNotNull(driver.view<PhotoView>(R.id.pv).drawable)
    }

    /** The contacts tab lists a chain address's binding request as it comes in, and opens the groups. */
    @Test
    fun contactsTabShowsBindingRequestsAndOpensGroups() {
        val a = driver.createAccount()
        driver.tab("Contacts")
        core.CoreContacts.requestBinding(a, ETH1, "ETH")
        driver.until(what = "the request") { driver.texts().containsAll(listOf("Address binding request", ETH1)) }
        driver.click("Groups").waitFor(GroupListActivity::class.java)
    }

    /** An accepted binding request shows under "Bound addresses"; a rejected one nowhere. */
    @Test
    fun bindingRequestsAcceptedOrRejected() {
        val a = driver.createAccount()
        core.CoreContacts.requestBinding(a, ETH1, "ETH")
        core.CoreContacts.requestBinding(a, ETH2, "ETH")
        driver.tab("Contacts").until(what = "two requests") { driver.texts().containsAll(listOf(ETH1, ETH2)) }
        driver.click("Accept").click("OK").until(what = "the first answered") { !driver.texts().contains(ETH1) }
        driver.click("Reject").click("OK").until(what = "the second answered") { !driver.texts().contains(ETH2) }

        driver.tab("Me").click("Bound addresses").waitFor(BindingAddressActivity::class.java)
        driver.until(what = "the bound address") { driver.texts().contains(ETH1) }
        assertFalse(driver.texts().contains(ETH2))
    }

    /** "Bound addresses" shows the account's Nostr key and ETH address, each copied by its button. */
    @Test
    fun boundAddressesShowsAndCopiesMyAddresses() {
        driver.createAccount()
        driver.tab("Me").click("Bound addresses").waitFor(BindingAddressActivity::class.java)
        val nostr = LanriRio.getNostrAddr()
        val eth = LanriRio.getEthAddr()
        driver.until(what = "my addresses") { driver.texts().containsAll(listOf(nostr, eth)) }
        driver.click(R.id.copy_address_iv)
        assertEquals(nostr, clipboard())
        driver.click(R.id.copy_memory_iv)
        assertEquals(eth, clipboard())
    }

    /** The new-friend requests screen (a placeholder nothing in the app opens) shows its title and an empty list. */
    @Test
    fun newFriendRequestsScreenShowsAnEmptyList() {
        driver.createAccount()
        driver.open(Intent(driver.app, ApplyListActivity::class.java)).waitFor(ApplyListActivity::class.java)
        driver.until(what = "the title") { driver.texts().contains("New friends") }
        fun list(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        assertEquals(0, list(driver.root())!!.adapter!!.itemCount)
    }

    /** Chats "+" -> "Add friend" -> the title bar's scan icon. */
    private fun openScanner() {
        driver.tab("Chats").click(R.id.title_right_iv).click(driver.app.getString(R.string.find_friends_title))
        driver.click(R.id.title_right_iv).waitFor(ScanActivity::class.java)
    }

    private fun openDetails(name: String): Driver {
        driver.tab("Contacts").until(what = "$name in the list") { driver.texts().contains(name) }
        return driver.click(name).waitFor(ContactDetailActivity::class.java).let { driver.settle(500) }
    }

    private fun indexTags(): IndexTagDecoration {
        val page = (driver.activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<ContactPageFragment>().single()
        return page.requireView().findViewById<RecyclerView>(R.id.contactsRecyclerView).getItemDecorationAt(0) as IndexTagDecoration
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** Waits for the toast [text] (shown once the work behind a tap is done). */
    private fun toasted(text: String) = driver.until(what = "the toast \"$text\"") { toast() == text }

    private fun clipboard() = driver.activity.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    private fun described(description: String): View =
        allDescribed(description).firstOrNull() ?: error("nothing described \"$description\" on ${driver.activity.javaClass.simpleName}")

    private fun allDescribed(description: String): List<View> {
        fun find(v: View): List<View> = if (v.contentDescription == description && v.isShown) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } }.orEmpty()
        return find(driver.root())
    }

    /** A QR code of [text]. */
    private fun qrBitmap(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 400) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    /** A picture in the gallery showing a QR code of [text]. */
    private fun qrImage(text: String, name: String): File =
        File(gallery(), name).apply { outputStream().use { qrBitmap(text).compress(Bitmap.CompressFormat.PNG, 100, it) } }


    private companion object {
        val ETH1 = "0x" + "ab".repeat(20)
        val ETH2 = "0x" + "cd".repeat(20)
    }
}
