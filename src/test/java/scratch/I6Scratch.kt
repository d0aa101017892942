package scratch

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.galverex.chat.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class I6Scratch {
    fun picture(name: String, w: Int, h: Int, color: Int): File {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val rnd = java.util.Random(color.toLong())
        val px = IntArray(w * h) { rnd.nextInt() or (0xff shl 24) }
        bmp.setPixels(px, 0, w, 0, 0, w, h)
        val f = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return f
    }

    @Test
    fun probe() {
        val d = Driver()
        d.onOpen = { println("I6: OPEN ${it.javaClass.simpleName}") }
        val p1 = picture("one.jpg", 1200, 800, Color.RED)
        val o = BitmapFactory.Options(); o.inJustDecodeBounds = true; BitmapFactory.decodeFile(p1.path, o)
        println("I6: pic ${p1.length()} bytes ${o.outWidth}x${o.outHeight} head=${p1.readBytes().take(4)}")
        val a = d.createAccount()
        val keyA = nostrKey()
        val b = d.importAccount("11".repeat(32))
        d.importAccount(keyA)
        d.tab("Chats").click(R.id.title_right_iv)
        d.click(d.app.getString(R.string.find_friends_title))
        d.type("Enter an ID or address", b).click("Search")
        d.settle(2000)
        d.click("Add to contacts")
        d.settle(2000)
        println("I6: ${d.activity.javaClass.simpleName} ${d.texts()}")
        (d.view<android.view.View>(R.id.title_error).parent as android.view.View).performClick(); d.settle()
        d.click("Photo")
        println("I6: outside ${d.outside}")
        val p2 = picture("two.jpg", 600, 900, Color.BLUE)
        val req = d.outside.last()
        val data = Intent()
        val clip = ClipData.newRawUri("pics", Uri.fromFile(p1)); clip.addItem(ClipData.Item(Uri.fromFile(p2)))
        data.clipData = clip
        shadowOf(d.activity).receiveResult(req, Activity.RESULT_OK, data)
        d.settle(3000)
        println("I6: ${d.activity.javaClass.simpleName} ${d.texts()}")
        println("I6: rows ${rows("select id, `from`, type, sent_status, hash, length(data), length(`key`), uri from Message").joinToString()}")
        println("I6: conv ${rows("select * from Conversation").joinToString()}")
        println("I6: sizes ${p1.length()} ${p2.length()}")
        d.back()
        d.importAccount("11".repeat(32))
        println("I6: B ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.tab("Chats").click(a)
        d.settle(1000)
        println("I6: B ${d.activity.javaClass.simpleName} ${d.texts()}")
        println("I6: rows ${rows("select id, `from`, type, sent_status, hash, length(data), length(`key`), uri from Message").joinToString()}")
        fun find(v: android.view.View): androidx.recyclerview.widget.RecyclerView? = if (v is androidx.recyclerview.widget.RecyclerView) v else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        val list = find(d.activity.window.decorView)!!
        println("I6: list ${list?.childCount}")
        list.getChildAt(list.childCount - 1).performClick(); d.settle(2000)
        println("I6: B ${d.activity.javaClass.simpleName} ${d.texts()}")
        val pv = d.activity.findViewById<android.widget.ImageView>(R.id.pv)
        println("I6: pv ${pv.drawable} ${pv.drawable?.intrinsicWidth}x${pv.drawable?.intrinsicHeight}")
        pv.performLongClick(); d.settle()
        println("I6: perm ${shadowOf(d.activity).lastRequestedPermission?.requestedPermissions?.toList()}")
        d.answerPermissions(); d.settle(1000)
        println("I6: toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }
}
