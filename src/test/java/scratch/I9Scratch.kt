package scratch

import com.galverex.chat.ui.activity.conversation.VideoCallActivity
import core.CallPeer
import device.CallDevices
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.*

@RunWith(RobolectricTestRunner::class)
class I9Scratch {
    @Test
    fun voiceCall() {
        val d = Driver()
        CallDevices.install()
        val chat = d.chatWithPeer()
        val b = CallPeer(PEER_KEY)
        d.more("Call")
        println("TEXTS after Call: " + d.texts())
        d.click("Voice call")
        d.waitFor(VideoCallActivity::class.java)
        println("perm: " + shadowOf(d.activity).lastRequestedPermission?.requestedPermissions?.toList())
        if (shadowOf(d.activity).lastRequestedPermission != null) d.answerPermissions()
        println("CALL SCREEN: " + d.texts())
        d.until(what = "invite") { b.ringingFrom() != null }
        println("PEER: " + b.heard())
        b.answer()
        d.until(what = "connected") { b.isConnected() }
        d.settle(2500)
        println("CALL SCREEN connected: " + d.texts())
        d.until(what="audio") { b.audio().isNotEmpty() }
        println("audio frames: " + b.audio().size)
        b.sendAudio(byteArrayOf(1,2,3,4))
        d.until(what="played") { CallDevices.played.any { it.contentEquals(byteArrayOf(1,2,3,4)) } }
        d.back()
        println("CALL SCREEN after back: " + d.texts())
        d.click(com.galverex.chat.R.id.ringOffIv)
        d.until(what = "peer disconnected") { b.heard().contains("disconnected") }
        d.settle(1000)
        println("AFTER: " + d.activity.javaClass.simpleName + " " + d.texts())
        println(d.chatRows())
        d.back()
        d.waitFor(com.galverex.chat.ui.activity.main.MainActivity::class.java)
        println("CHATS: " + d.chatList().map { it.title + "|" + it.preview })
        d.tab("Chats").click(d.chatList()[0].title).waitFor(com.galverex.chat.ui.activity.conversation.ConversationActivity::class.java)
        d.until(what="record") { d.chatRows().isNotEmpty() }
        println("ROWS: " + d.chatRows())
        d.back().waitFor(com.galverex.chat.ui.activity.main.MainActivity::class.java)
        // incoming video
        b.call(chat.me, true)
        d.until(what = "dialog") { d.texts().contains("Answer") }
        println("DIALOG: " + d.texts())
        d.click("Answer")
        d.waitFor(VideoCallActivity::class.java)
        println("perm2: " + shadowOf(d.activity).lastRequestedPermission)
        d.until(what = "connected2") { b.isConnected() }
        d.settle(500)
        println("SCREEN2: " + d.texts())
        device.CallDevices.createSurfaces(d.activity.window.decorView)
        val frame = ByteArray(640*480*3/2) { (it % 251).toByte() }
        println("camera shown: " + device.CallDevices.showCamera(frame))
        d.until(what="video to peer") { device.CallDevices.showCamera(frame); b.video().isNotEmpty() }
        println("peer video: " + b.video().size + " len " + b.video()[0].size)
        val glv = d.activity.findViewById<com.lkl.opengl.MyGLSurfaceView>(com.galverex.chat.R.id.glv)
        d.until(what="rendered") { b.sendVideo(frame); glv.renderer.yBuffer.position() > 0 }
        println("rendered " + glv.renderer.yBuffer.position())
        d.until(what="duration") { d.texts().contains("00:01") }
        b.hangUp()
        d.until(what = "closed") { d.activity !is VideoCallActivity }
        println("AFTER2: " + d.activity.javaClass.simpleName + " " + d.texts())
        println("CHATS2: " + d.chatList().map { it.title + "|" + it.preview })
        println("PEER heard: " + b.heard())
    }
}
