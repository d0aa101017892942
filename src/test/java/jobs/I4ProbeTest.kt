package jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.galverex.chat.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import support.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class I4ProbeTest {
    @Test
    fun probe() {
        val d = Driver()
        d.onOpen = { println("OPEN ${it.javaClass.simpleName}") }
        val a = d.createAccount()
        val keyA = nostrKey()
        core.CoreContacts.requestBinding(a, "0x" + "ab".repeat(20), "ETH")
        d.tab("Contacts").settle(1000)
        println("TEXTS1 ${d.texts()}")
        d.click("Accept")
        println("TEXTS2 ${d.texts()} dialogs=${org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.size}")
        println("BINDINGS " + String(lanriRio.LanriRio.bindingsOfNinja(a)))
        d.click("OK").settle(1000)
        println("TEXTS3 ${d.texts()} dialogs=${org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView.let { v -> d.texts(v) } }}")
        println("BINDINGS " + String(lanriRio.LanriRio.bindingsOfNinja(a)))
        d.tab("Me").click("Bound addresses").settle(1000)
        println("TEXTS4 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.back()
        val b = d.importAccount("11".repeat(32))
        d.importAccount(keyA)
        // gallery
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(b, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300)
        val img = java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) img.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xffffff)
        val png = File(d.app.cacheDir, "qr.png"); javax.imageio.ImageIO.write(img, "png", png)
        d.tab("Chats").click(R.id.title_right_iv).click(d.app.getString(R.string.find_friends_title))
        d.click(R.id.title_right_iv)
        println("TEXTS5 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click(R.id.albumIv)
        val act = d.activity
        val started = shadowOf(act).nextStartedActivityForResult
        println("STARTED ${started?.intent}")
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        d.settle(2000)
        println("TEXTS6 ${d.activity.javaClass.simpleName} ${d.texts()}")
    }
}
