package jobs

import android.Manifest
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import com.galverex.chat.R
import com.galverex.chat.service.RingFloatingService
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.conversation.VideoCallActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.lkl.opengl.MyGLSurfaceView
import core.CallPeer
import device.CallDevices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import support.*

/** Calls between the app's account and a partner's device, and the record each leaves. */
@RunWith(RobolectricTestRunner::class)
class CallsTest {

    /** Leaves the call's end to settle, then reads the record from the chat with the partner, opened again. */
    private fun Driver.record(partner: String): String {
        until(what = "the call screen closed") { activity !is VideoCallActivity }
        while (activity !is MainActivity) back()
        tab("Chats").click(partner).waitFor(ConversationActivity::class.java)
        until(what = "the call record") { chatRows().isNotEmpty() }
        return chatRows().last().substringBefore("\n")
    }

    /** The devices of a call, and the user's chat with a partner whose device (a [CallPeer]) takes calls. */
    private fun Driver.chatWithCallPartner(): Pair<Chat, CallPeer> {
        CallDevices.install()
        return chatWithPeer() to CallPeer(PEER_KEY)
    }

    /** Calls [partner] from the open chat, until the partner's device rings. */
    private fun Driver.call(partner: CallPeer, video: Boolean): Driver {
        val kind = if (video) "Video call" else "Voice call"
        more("Call").until(what = "the call menu") { texts().contains(kind) }
        click(kind).waitFor(VideoCallActivity::class.java)
        // The device (Android 15) refuses the storage permissions that the call screen asks for too.
        val storage = setOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (shadowOf(activity).lastRequestedPermission != null) answerPermissions(refused = storage)
        return until(what = "the partner's ring") { partner.ringingFrom() != null }
    }

    @Test
    fun aCallTheCalleeDeclinesIsRecordedAsNotAnswered() {
        val d = Driver()
        val (chat, b) = d.chatWithCallPartner()
        d.call(b, video = false)
        assertEquals(chat.me, b.ringingFrom())
        assertEquals("invited by ${chat.me} (voice)", b.heard().single())
        b.decline()
        assertEquals("[Voice call] Not answered", d.record(chat.peer))
    }

    @Test
    fun aVideoCallConnectsCarriesSoundAndPictureAndIsRecordedWithItsDuration() {
        val d = Driver()
        val (chat, b) = d.chatWithCallPartner()
        d.call(b, video = true)
        b.answer()
        d.until(what = "connected") { b.isConnected() }
        // Without the overlay permission the app asks for it, to keep the call in a floating window.
        d.until(what = "the overlay prompt") { d.texts().contains(d.app.getString(R.string.video_call_system_alert_title)) }
        d.click("Cancel")
        d.until(what = "the running duration") { d.texts().contains("00:01") }
        // Sound both ways.
        CallDevices.sound = byteArrayOf(7, 8)
        d.until(what = "my voice at the partner") { b.audio().any { it.size > 1 && it[0] == 7.toByte() && it[1] == 8.toByte() } }
        b.sendAudio(byteArrayOf(1, 2, 3, 4))
        d.until(what = "the partner's voice") { CallDevices.played.any { it.contentEquals(byteArrayOf(1, 2, 3, 4)) } }
        // Picture both ways.
        CallDevices.createSurfaces(d.activity.window.decorView)
        val frame = ByteArray(640 * 480 * 3 / 2) { (it % 251).toByte() }
        // The camera's frames (NV21: V before U) reach the encoder as NV12 (U before V).
        val nv12 = frame.copyOf().also { for (i in 640 * 480 until it.size step 2) { it[i] = frame[i + 1]; it[i + 1] = frame[i] } }
        d.until(what = "my picture at the partner") { CallDevices.showCamera(frame); b.video().any { it.contentEquals(nv12) } }
        val screen = d.view<MyGLSurfaceView>(R.id.glv)
        d.until(what = "the partner's picture") { b.sendVideo(frame); screen.renderer.yBuffer.position() > 0 }
        // Controls: speaker on and off, microphone off, the other camera.
        val audio = d.app.getSystemService(AudioManager::class.java)
        d.click(R.id.speakerIv)
        val speaker = audio.isSpeakerphoneOn
        d.click(R.id.speakerIv)
        assertNotEquals(speaker, audio.isSpeakerphoneOn)
        d.click(R.id.micIv)
        assertTrue(!d.view<ImageView>(R.id.micIv).isSelected)
        val facing = camera.VideoRenderer.cameraFacing
        d.click(R.id.changeCameraIv)
        assertNotEquals(facing, camera.VideoRenderer.cameraFacing)
        d.click(R.id.ringOffIv)
        d.until(what = "the partner hung up on") { b.heard().contains("disconnected") }
        assertTrue(d.record(chat.peer).matches(Regex("\\[Video call] 00:0\\d")))
    }

    @Test
    fun anAnsweredVoiceCallGoesOnInAFloatingWindowWhenAllowed() {
        val d = Driver()
        val (chat, b) = d.chatWithCallPartner()
        ShadowSettings.setCanDrawOverlays(true)
        d.call(b, video = false)
        b.answer()
        d.until(what = "the floating call") { d.services.containsKey(com.galverex.chat.service.AudioFloatingService::class.java) }
        b.hangUp()
        assertTrue(d.record(chat.peer).matches(Regex("\\[Voice call] 00:0\\d")))
    }

    @Test
    fun anIncomingCallRingsInADialogOrAFloatingWindowAndIsDeclinedOrAnswered() {
        val d = Driver()
        val (chat, b) = d.chatWithCallPartner()
        // One main screen, as after a start (each account switch above left one behind, each ringing).
        d.relaunchToUnlock().unlock()
        // With the overlay permission a floating window rings over any screen, with the caller's name.
        ShadowSettings.setCanDrawOverlays(true)
        b.call(chat.me, false)
        d.until(what = "the ring window") { d.services.containsKey(RingFloatingService::class.java) }
        val window = (d.services.getValue(RingFloatingService::class.java).get() as RingFloatingService).mFloatingLayout!!
        d.until(what = "the caller's name") { texts(window).contains(chat.peer) }
        window.findViewById<View>(R.id.ringOffTv).performClick()
        d.until(what = "the refusal at the caller") { b.heard().contains("ended by ${chat.me}") }
        // Without it the main screen rings in a dialog; answering opens the call.
        ShadowSettings.setCanDrawOverlays(false)
        b.call(chat.me, true)
        d.until(what = "the ring dialog") { d.texts().containsAll(listOf("Decline", "Answer")) }
        assertTrue(d.texts().contains(chat.peer))
        d.click("Answer").waitFor(VideoCallActivity::class.java)
        if (shadowOf(d.activity).lastRequestedPermission != null) d.answerPermissions()
        d.until(what = "connected") { b.isConnected() }
        b.hangUp()
        assertTrue(d.record(chat.peer).matches(Regex("\\[Video call] 00:0\\d")))
    }

    private fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
