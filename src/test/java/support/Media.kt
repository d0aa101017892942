package support

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.factory.FilePaths
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import lanriRio.LanriRio
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Random

/** The Nostr private key of the chat partner's account in [chatWithPeer]. */
val PEER_KEY = "11".repeat(32)

/** The two accounts of a chat: the user's (address, key) and the partner's address. */
class Chat(val me: String, val myKey: String, val peer: String)

/**
 * The user's account and a partner's (made on this device, then the user's again); the user finds the partner by
 * address, adds the contact, and the chat with the partner opens.
 */
fun Driver.chatWithPeer(): Chat {
    val me = createAccount()
    val myKey = nostrKey()
    val peer = importAccount(PEER_KEY)
    importAccount(myKey)
    tab("Chats").click(R.id.title_right_iv).click(app.getString(R.string.find_friends_title))
    type("Enter an ID or address", peer).click("Search")
    until(what = "the profile") { texts().contains("Add to contacts") }
    click("Add to contacts").waitFor(ConversationActivity::class.java)
    return Chat(me, myKey, peer)
}

/** Leaves the chat, switches to the account of [key] and opens its chat with [with] from the Chats tab. */
fun Driver.openChatAs(key: String, with: String): Driver {
    while (activity is ConversationActivity) back()
    importAccount(key)
    tab("Chats").click(with).waitFor(ConversationActivity::class.java)
    return this
}

/** In the chat: opens the "+" panel (when closed) and taps its tile [name] ("Photo", "Camera", "File" ...). */
fun Driver.more(name: String): Driver {
    if (view<View>(R.id.more).visibility != View.VISIBLE) (view<View>(R.id.title_error).parent as View).performClick()
    return click(name)
}

/** The message rows of the chat shown, oldest first: each row's text view (with its thumbnail, if any). */
fun Driver.messageRows(): List<TextView> {
    fun list(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
    val rows = list(activity.window.decorView) ?: error("no message list on ${activity.javaClass.simpleName}")
    return (0 until rows.childCount).map { rows.getChildAt(it).findViewById(android.R.id.text1) }
}

/** The thumbnail a message row shows above its text, or null. */
fun TextView.thumbnail(): Bitmap? = (compoundDrawables[1] as? android.graphics.drawable.BitmapDrawable)?.bitmap

/** The device's camera folder, where the gallery's pictures and videos are. */
fun gallery(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).apply { mkdirs() }

/** A photo of [width] x [height] in the gallery (noise, so that its JPEG is as large as a photo's). */
fun picture(name: String, width: Int = 1600, height: Int = 1200, seed: Long = 1): File {
    val random = Random(seed)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(IntArray(width * height) { random.nextInt() or (0xff shl 24) }, 0, width, 0, 0, width, height)
    val file = File(gallery(), name)
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/** A file of [size] bytes among the device's documents. */
fun document(name: String, size: Int): File {
    val dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.apply { mkdirs() }
    return File(dir, name).apply { writeBytes(ByteArray(size) { (it % 251).toByte() }) }
}

/**
 * A video of [durationMs] in the gallery: a file of [size] bytes whose length, first frame and one video track the
 * device's media framework (Robolectric's retriever and extractor) reports, at its path and at each of [alsoAt].
 * The app re-encodes a video under the core's size limit into its video folder under the hash of its bytes.
 */
fun video(name: String, durationMs: Int, size: Int = 64 shl 10, vararg alsoAt: String): File {
    val file = File(gallery(), name)
    val bytes = ByteArray(size).also { Random(size.toLong()).nextBytes(it) }
    file.writeBytes(bytes)
    val frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
    val encoded = FilePaths.videoDir + LanriRio.hashOfMsgData(bytes)
    val format = MediaFormat.createVideoFormat("video/avc", 320, 240).apply { setLong(MediaFormat.KEY_DURATION, durationMs * 1000L) }
    for (path in listOf(file.path, encoded) + alsoAt) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString())
        for (time in 0L..1L) ShadowMediaMetadataRetriever.addFrame(path, time, frame) // the frame at the start
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, bytes)
    }
    return file
}

/** The file as another app hands it out: a content Uri (with its name and size) of a document provider. */
fun shared(file: File): Uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.galverex.chat.fileProvider", file)

/**
 * Answers the system picker that the screen in front opened last (ACTION_GET_CONTENT) with [items] (Uris), or
 * cancels it when none are given.
 */
fun Driver.pick(vararg items: Uri): Driver {
    val request = outside.lastOrNull { it.action == Intent.ACTION_GET_CONTENT } ?: error("no picker was opened")
    outside.remove(request)
    val result = Intent()
    if (items.isNotEmpty()) {
        result.data = items[0]
        result.clipData = ClipData.newRawUri("picked", items[0]).apply { items.drop(1).forEach { addItem(ClipData.Item(it)) } }
    }
    shadowOf(activity).receiveResult(request, if (items.isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
    return settle()
}

/**
 * Plays the camera app that the screen in front opened last (ACTION_IMAGE_CAPTURE): it writes [photo] where the app
 * asked (EXTRA_OUTPUT) and answers OK; with no photo the user backs out of it.
 */
fun Driver.takePhoto(photo: File?): Driver {
    val request = outside.lastOrNull { it.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE } ?: error("no camera was opened")
    outside.remove(request)
    if (photo != null) {
        @Suppress("DEPRECATION")
        val target = request.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(target)!!.use { out -> photo.inputStream().use { it.copyTo(out) } }
    }
    shadowOf(activity).receiveResult(request, if (photo == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent())
    return settle()
}

/**
 * The app's media folders (app.viewmodel.factory.FilePaths) are fixed when the class is first used, for the life of
 * the process; a new device (Driver) has new ones. Its fields are final, so they are set as the JVM's own unsafe
 * access does.
 */
internal fun newMediaFolders() {
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    fun set(name: String, value: String) {
        val field = FilePaths::class.java.getDeclaredField(name)
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
    }
    val video = utils.PathUtils.getDir("video")
    set("audioDir", utils.PathUtils.getDir("audio"))
    set("videoDir", video)
    set("tempVideoDir", video + "temp/")
    set("photoDir", utils.PathUtils.getDir("photo"))
    set("fileDir", utils.PathUtils.getDir("file"))
}
