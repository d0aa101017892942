package scratch

import com.galverex.chat.model.bean.Message
import com.galverex.chat.utils.ConversationManager
import kotlinx.coroutines.runBlocking
import lanriRio.LanriRio
import org.junit.Test
import com.galverex.chat.R
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.*

@RunWith(RobolectricTestRunner::class)
class I3Scratch {
    private fun toast() = ShadowToast.getTextOfLatestToast()

    fun store(peer: String, text: String, ageDays: Double) = runBlocking {
        val time = System.currentTimeMillis() - (ageDays * 86400000).toLong()
        val c = ConversationManager.getOrCreateConversation(peer, text, time, false, "")!!
        val m = ConversationManager.createMessage(c.id, peer, LanriRio.walletAddress(), Message.Type.TEXT, text.toByteArray(), time, "", null)
        ConversationManager.storeMessage(m, c)
    }

    @Test
    fun probe() {
        val d = Driver()
        d.onOpen = { println("OPEN ${it.javaClass.simpleName}") }
        d.createAccount()
        d.tab("Me").settle(500)
        d.click(R.id.idQRIv)
        println("QR ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Save and share the QR code")
        println("PERM ${org.robolectric.Shadows.shadowOf(d.activity).lastRequestedPermission?.requestedPermissions?.toList()}")
        d.answerPermissions()
        println("SAVED ${toast()} ${d.outside.map { it.toString() + " " + it.extras?.keySet()?.toList() }}")
        d.back()
        println("BACK ${d.activity.javaClass.simpleName}")
        val nameView = d.texts()
        println("ME ${nameView}")
        d.click(R.id.avatarIv)
        println("AV ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.click("Choose a new avatar")
        println("AV2 ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.back().back()
        println("BACK2 ${d.activity.javaClass.simpleName}")
        d.click("Account manager")
        println("AM ${d.activity.javaClass.simpleName} ${d.texts()}")
        d.type("Password", "wrong").click("Confirm").settle(500)
        println("AMW ${toast()} ${d.texts()}")
        d.type("Password", PASSWORD).click("Confirm").settle(500)
        println("AMR ${toast()} ${d.texts()} KEY ${LanriRio.getNostrPri()}")
        println("AMA ${d.texts(d.activity.window.decorView)}")
    }
}
