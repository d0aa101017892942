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
        val me = LanriRio.walletAddress()
        d.openChat(me).sendText("hello me")
        println("CHAT ${d.chatRows()}")
        d.back()
        d.tab("Chats")
        println("LIST ${d.chatList()}")
        println("DB ${rows("SELECT CAST(data AS TEXT) FROM message")}")
    }
}
