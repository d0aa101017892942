package jobs

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ShowBigImageActivity
import com.github.chrisbanes.photoview.PhotoView
import app.viewmodel.factory.FilePaths
import android.widget.VideoView
import com.galverex.chat.ui.activity.conversation.VideoActivity
import device.ShadowMicrophone
import lanriRio.LanriRio
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import java.io.File
import support.*

/** Media messages in a chat, sent through the core replacement to the partner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1100dp") // a tall phone: the rows of a few media messages fit with the "+" panel open
class MediaTest {
    private val driver = Driver()

    /**
     * Two photos picked from the gallery go out and show as thumbnails on both sides; the partner
     * opens one full size (fetched by its hash from the core) and saves it to the gallery with a long press.
     */
    @Test
    fun galleryPhotosShowOnBothSidesAndOneOpensFullSizeAndIsSaved() {
        val chat = driver.chatWithPeer()
        // Over 400 KB the app compresses a photo first; a smaller one goes as it is.
        val photos = listOf(picture("big.jpg", 1600, 1200, 1), picture("small.jpg", 480, 640, 2))
        assertTrue(photos[0].length() > 400 shl 10 && photos[1].length() in LanriRio.bigMsgThreshold()..(400 shl 10))
        val sizes = photos.map { BitmapFactory.decodeFile(it.path).let { b -> b.width to b.height } }
        driver.more("Photo").pick(*photos.map { Uri.fromFile(it) }.toTypedArray())
        driver.until(60, what = "two sent photos") { driver.texts().count { it.endsWith(" Sent") } == 2 }
        val thumbSide = (120 * driver.app.resources.displayMetrics.density).toInt()
        driver.messageRows().forEach { assertEquals(thumbSide, it.thumbnail()!!.width) }

        driver.openChatAs(PEER_KEY, chat.me)
        driver.until(60, what = "two received photos") { driver.messageRows().count { it.thumbnail() != null } == 2 }
        (driver.messageRows().last().parent as View).performClick()
        driver.waitFor(ShowBigImageActivity::class.java)
        val photo = driver.view<PhotoView>(R.id.pv)
        fun shown() = (photo.drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height }
        driver.until(60, what = "the full-size photo") { shown()?.let { it.first > thumbSide } == true }
        val shown = shown()!!
        assertTrue("$shown is one of $sizes", shown in sizes)

        photo.performLongClick()
        driver.until(60, what = "the save") { ShadowToast.getTextOfLatestToast() == driver.app.getString(R.string.save_success) }
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!.single()
        assertEquals(shown, BitmapFactory.decodeFile(saved.path).let { it.width to it.height })
    }

    /** A photo taken with the camera goes out and shows as a thumbnail. */
    @Test
    fun cameraPhotoIsSent() {
        driver.chatWithPeer()
        driver.more("Camera").takePhoto(picture("shot.jpg", 800, 600, 3))
        driver.until(60, what = "the sent photo") { driver.texts().any { it.endsWith(" Sent") } }
        assertNotNull(driver.messageRows().single().thumbnail())
        assertEquals(listOf(listOf("2", "11")), rows("select type, sent_status from Message"))
    }

    /** A voice message recorded for three seconds goes out and shows its length on both sides. */
    @Test
    fun voiceMessageShowsItsLengthOnBothSides() {
        val chat = driver.chatWithPeer()
        val speech = document("speech.m4a", 6000)
        ShadowMicrophone.sound = speech
        // The first tap asks for the microphone; once allowed, it records until the next tap.
        driver.click("Voice").answerPermissions()
        driver.settle(3000).click("Voice")
        driver.until(what = "the sent voice message") { driver.texts().any { it.endsWith(" Sent") } }
        assertEquals("[Voice] 3\"", driver.messageRows().single().text)

        driver.openChatAs(PEER_KEY, chat.me)
        driver.until(what = "the received voice message") { driver.messageRows().map { it.text.toString() } == listOf("[Voice] 3\"") }
        assertArrayEquals(speech.readBytes(), File(rows("select uri from Message").single()[0]!!).readBytes())
    }

    /** A video from the gallery goes out with its thumbnail; the partner plays it. */
    @Test
    fun galleryVideoIsSentAndPlaysOnThePartnersSide() {
        val chat = driver.chatWithPeer()
        val clip = video("clip.mp4", 4000)
        driver.more("Video").pick(Uri.fromFile(clip))
        driver.until(60, what = "the sent video") { driver.texts().any { it.endsWith(" Sent") } }
        assertEquals("[Video]", driver.messageRows().single().text)
        assertNotNull(driver.messageRows().single().thumbnail())

        driver.openChatAs(PEER_KEY, chat.me)
        driver.until(60, what = "the received video") { driver.messageRows().singleOrNull()?.thumbnail() != null }
        (driver.messageRows().single().parent as View).performClick()
        val player = driver.waitFor(VideoActivity::class.java).findViewById<VideoView>(R.id.videoView)
        driver.until(60, what = "the playback") { shadowOf(player).currentVideoState == ShadowVideoView.START }
        // What plays is the video as the sender's app encoded it, fetched by its hash from the core.
        val sent = File(FilePaths.videoDir + LanriRio.hashOfMsgData(clip.readBytes()))
        assertArrayEquals(sent.readBytes(), File(shadowOf(player).videoURIString).readBytes())
    }

    /** A pdf picked from the files goes out as a file message with its name. */
    @Test
    fun pdfIsSentAsAFileMessage() {
        driver.chatWithPeer()
        driver.more("File").pick(shared(document("report.pdf", 20_000)))
        driver.until(60, what = "the sent file") { driver.texts().any { it.endsWith(" Sent") } }
        assertEquals("[File] report.pdf", driver.messageRows().single().text)
        val body = JSONObject(rows("select cast(data as text) from Message where type = 5").single()[0]!!)
        assertEquals(1, body.getInt("type")) // a pdf
    }

    /** A video over the core's size limit, picked as a file, goes out clipped to about the limit. */
    @Test
    fun oversizedVideoFileGoesOutClipped() {
        driver.chatWithPeer()
        val limit = LanriRio.maxFileSize().toInt()
        // The app copies a picked file into its file folder and clips it from there.
        val clip = video("long.mp4", 60_000, limit + (limit shr 2), FilePaths.fileDir + "long.mp4")
        driver.more("File").pick(shared(document("long.mp4", 0).also { clip.copyTo(it, overwrite = true) }))
        driver.until(60, what = "the sent file") { driver.texts().any { it.endsWith(" Sent") } }
        assertEquals("[File] long.mp4", driver.messageRows().single().text)
        val (uri, body) = rows("select uri, cast(data as text) from Message where type = 5").single()
        assertEquals(0, JSONObject(body!!).getInt("type")) // a video
        // Its first part: the samples up to the time that fits the limit (the one starting there included).
        val sent = File(uri!!).readBytes()
        assertTrue(sent.size in limit / 2..limit + (1 shl 20))
        assertArrayEquals(clip.readBytes().copyOf(sent.size), sent)
    }

    /**
     * What does not go out: a cancelled gallery pick or camera shot, a file over the core's size limit and an empty
     * file (the app says why).
     */
    @Test
    fun cancelledOversizedOrEmptyMediaSendNothing() {
        driver.chatWithPeer()
        driver.more("Photo").pick()
        driver.more("Camera").takePhoto(null)
        driver.more("File").pick(shared(document("huge.pdf", LanriRio.maxFileSize().toInt() + 1)))
        driver.until(60, what = "the refusal") { ShadowToast.getTextOfLatestToast() == driver.app.getString(R.string.big_file_support) }
        driver.more("File").pick(shared(document("empty.doc", 0)))
        driver.until(60, what = "the refusal") { ShadowToast.getTextOfLatestToast() == driver.app.getString(R.string.empty_file) }
        assertEquals(emptyList<Any>(), rows("select id from Message"))
    }

    /** Voice messages: no recording without the microphone; Cancel drops a recording, and one under a second is dropped. */
    @Test
    fun voiceNeedsTheMicrophoneAndCancelledOrShortRecordingsAreDropped() {
        driver.chatWithPeer()
        ShadowMicrophone.sound = document("speech.m4a", 6000)
        val recording = driver.view<View>(R.id.moreBackView)
        driver.click("Voice").answerPermissions(allow = false)
        assertEquals(View.GONE, recording.visibility)
        driver.click("Voice").answerPermissions()
        assertEquals(View.VISIBLE, recording.visibility)
        driver.settle(2000).click("Cancel")
        assertEquals(View.GONE, recording.visibility)
        driver.click("Voice").settle(500).click("Voice").settle(1000)
        assertEquals(View.GONE, recording.visibility)
        assertEquals(emptyList<Any>(), rows("select id from Message"))
    }

    /**
     * A picture of at most the core's big-message threshold travels inside its message (no big message is posted):
     * the partner's full-size view shows what the message carries.
     */
    @Test
    fun smallPhotoTravelsInsideItsMessageAndOpensAsItCame() {
        val chat = driver.chatWithPeer()
        val small = picture("icon.jpg", 64, 64, 4)
        assertTrue(small.length() <= LanriRio.bigMsgThreshold())
        driver.more("Photo").pick(Uri.fromFile(small))
        driver.until(60, what = "the sent photo") { driver.texts().any { it.endsWith(" Sent") } }

        driver.openChatAs(PEER_KEY, chat.me)
        driver.until(60, what = "the received photo") { driver.messageRows().singleOrNull()?.thumbnail() != null }
        (driver.messageRows().single().parent as View).performClick()
        driver.waitFor(ShowBigImageActivity::class.java)
        driver.until(what = "the loading to end") { driver.view<View>(R.id.pb).visibility == View.GONE }
        val shown = (driver.view<PhotoView>(R.id.pv).drawable as BitmapDrawable).bitmap
        val thumbSide = (120 * driver.app.resources.displayMetrics.density).toInt()
        assertEquals(thumbSide to thumbSide, shown.width to shown.height)
    }
}
