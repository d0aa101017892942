package jobs

import android.content.Context
import android.location.Address
import android.location.LocationManager
import android.provider.Settings
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.conversation.LocationActivity
import com.galverex.chat.ui.activity.conversation.LocationSearchActivity
import com.galverex.chat.ui.activity.conversation.LocationShowActivity
import com.tencent.mapsdk.raster.model.LatLng
import com.tencent.tencentmap.mapsdk.map.MapView
import core.Peer
import device.ShadowPlaceFinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import support.*

/** A place picked (around the device or found by name) goes out as a location message and opens. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    // The device stands at the city hall, 2.3 km from the opera (the setting device.location).
    private val driver = System.setProperty("device.location", "48.8566,2.3522").let { Driver() }.also { System.clearProperty("device.location") }
    private val locations = driver.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    init {
        // The device's geocoder knows two places.
        ShadowPlaceFinder.places = listOf(place("Opera Garnier", "8 Rue Scribe, Paris", 48.872, 2.3316),
            place("Louvre Museum", "Rue de Rivoli, Paris", 48.8606, 2.3376))
    }

    private fun place(name: String, line: String, lat: Double, lng: Double) = Address(Locale.FRANCE).apply {
        featureName = name; setAddressLine(0, line); latitude = lat; longitude = lng
    }

    /** A new account adds another device's account [peer] to its contacts; their chat opens, then its location picker. */
    private fun openPicker(peer: Peer) {
        driver.createAccount()
        driver.searchContact(peer.address()).until(what = "the profile") { driver.texts().contains("Add to contacts") }
        driver.click("Add to contacts").waitFor(ConversationActivity::class.java)
        driver.more("Location").waitFor(LocationActivity::class.java)
    }

    /** On the search screen: types [text] and presses the keyboard's search key. */
    private fun search(text: String) {
        driver.type(R.id.contactIdEt, text)
        driver.view<EditText>(R.id.contactIdEt).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.settle()
    }

    /** The names the list shows: in the search's rows ([R.id.tvName]) or the picker's ([android.R.id.text1]). */
    private fun places(name: Int = R.id.tvName): List<String> = driver.view<RecyclerView>(R.id.rvPOI).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(name).text.toString() }
    }

    private fun mapCentre(id: Int) = driver.view<MapView>(id).cameraPosition.target

    /** A place found by its name is picked and sent; the partner's device gets its name and coordinates. */
    @Test
    fun aPlaceFoundByNameIsSentToThePartner() {
        val peer = Peer("33".repeat(32))
        openPicker(peer)
        driver.until(what = "the places around the device, nearest first") { places(android.R.id.text1) == listOf("Louvre Museum", "Opera Garnier") }
        driver.click("Search for a place").waitFor(LocationSearchActivity::class.java)
        search("opera")
        driver.until(what = "the opera") { places() == listOf("Opera Garnier") }
        // The row tells how far the place is from the device.
        val distance = driver.texts().single { it.endsWith(" |8 Rue Scribe, Paris") }
        assertEquals(2.3, distance.substringBefore("km").toDouble(), 0.1)
        driver.click("Opera Garnier").waitFor(LocationActivity::class.java)
        assertEquals(LatLng(48.872, 2.3316), mapCentre(R.id.mapView))
        driver.click("Send location").waitFor(ConversationActivity::class.java)
        driver.until(what = "the location sent") { driver.chatRows().any { it.startsWith("[Location] Opera Garnier\n") && it.endsWith(" Sent") } }
        assertEquals(listOf("location Opera Garnier 48.872,2.3316"), peer.received())
    }

    /** A location received from another device shows its name in the chat and opens at its coordinates. */
    @Test
    fun aReceivedLocationOpensAtItsCoordinates() {
        val me = driver.createAccount()
        Peer("33".repeat(32)).sendLocation(me, "Louvre Museum", 48.8606, 2.3376)
        driver.tab("Chats").until(what = "the new chat") { driver.chatList().any { it.preview == "[Location]" } }
        driver.chatList().single().view.performClick()
        driver.waitFor(ConversationActivity::class.java)
        driver.until(what = "the location") { driver.chatRows().any { it.startsWith("[Location] Louvre Museum\n") } }
        (driver.messageRows().single().parent as android.view.View).performClick()
        driver.settle().waitFor(LocationShowActivity::class.java)
        assertEquals("Louvre Museum\n48.8606,2.3376", driver.view<TextView>(R.id.exitLocationView).text.toString())
        assertEquals(LatLng(48.8606, 2.3376), mapCentre(R.id.pagerLayout))
    }

    /** The search lists the places of the name typed, or the point of typed coordinates; an empty search finds nothing. */
    @Test
    fun theSearchListsOnlyThePlacesOfWhatIsTyped() {
        openPicker(Peer("33".repeat(32)))
        driver.click("Search for a place").waitFor(LocationSearchActivity::class.java)
        search("")
        assertEquals(emptyList<String>(), places())
        assertTrue(driver.activity is LocationSearchActivity)
        search("paris")
        driver.until(what = "the places of Paris") { places() == listOf("Opera Garnier", "Louvre Museum") }
        search("nowhere")
        driver.until(what = "no places") { places().isEmpty() }
        search("48.85, 2.29")
        driver.until(what = "the point typed") { places() == listOf("48.85, 2.29") }
        search("91,2.29")
        driver.until(what = "no places") { places().isEmpty() }
        // Typed and erased before the answer comes: the late answer lists nothing.
        driver.view<EditText>(R.id.contactIdEt).apply { setText("paris"); setText("") }
        driver.settle(2000)
        assertEquals(emptyList<String>(), places())
    }

    /** With location off the picker offers the location settings; back from there it lists the places around the device. */
    @Test
    fun withLocationOffThePickerOffersTheSettings() {
        shadowOf(locations).setLocationEnabled(false)
        openPicker(Peer("33".repeat(32)))
        driver.until(what = "the prompt") { driver.texts().contains(driver.app.getString(R.string.location_service_off)) }
        driver.click(driver.app.getString(android.R.string.ok))
        driver.until(what = "the location settings") { driver.outside.any { it.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS } }
        val settings = driver.outside.single { it.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS }
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(driver.activity).receiveResult(settings, 0, null)
        driver.until(what = "the places around the device") { places(android.R.id.text1) == listOf("Louvre Museum", "Opera Garnier") }
        assertTrue(driver.activity is LocationActivity)
    }
}
