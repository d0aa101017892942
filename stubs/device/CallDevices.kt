package device

import android.hardware.Camera
import android.media.AudioTrack
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaCodec
import java.nio.ByteBuffer
import java.util.Collections

/**
 * The devices of a call, as plain stand-ins a test sets up (Robolectric's have no sound, no picture and 512-byte
 * codec buffers): the microphone (AudioRecord) hears [sound] in 20 ms frames; the speaker (AudioTrack) keeps what
 * it [played]; the H.264 codec hands each unit through as it is; a back (0) and a front (1) camera, whose
 * preview shows what [showCamera] gives it.
 */
object CallDevices {
    /** What the microphone hears, repeated over each frame it records. */
    @Volatile
    var sound: ByteArray = byteArrayOf(0, 0)

    /** What the speaker played, oldest first. */
    val played: MutableList<ByteArray> = Collections.synchronizedList(mutableListOf())

    private val speaker = ShadowAudioTrack.OnAudioDataWrittenListener { _: AudioTrack, data: ByteArray, _ -> played += data.copyOf() }

    fun install() {
        sound = byteArrayOf(0, 0)
        played.clear()
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                    Thread.sleep(20) // a microphone hands over what it heard in the last 20 ms
                    val heard = sound
                    for (i in 0 until size) data[offset + i] = heard[i % heard.size]
                    return size
                }
            }
        }
        ShadowAudioTrack.removeAudioDataListener(speaker)
        ShadowAudioTrack.addAudioDataListener(speaker)
        // One frame of the call's 640x480 video fits a codec buffer. MIME types are matched without regard to
        // case on a device (the decoder asks for "Video/AVC").
        val codec = ShadowMediaCodec.CodecConfig(1 shl 20, 1 shl 20) { input: ByteBuffer, output: ByteBuffer -> output.put(input) }
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodec.addEncoder("video/avc", codec)
        for (type in listOf("video/avc", "Video/AVC")) ShadowMediaCodec.addDecoder(type, codec)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        ShadowCameraScene.previewing = null
    }

    /** As the window system does once a surface view is on screen: its surface is created (the camera preview starts). */
    fun createSurfaces(root: View) {
        if (root is SurfaceView && root.isShown) {
            val holder = shadowOf(root).fakeSurfaceHolder
            holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) createSurfaces(root.getChildAt(i))
    }

    /** The camera in preview sees [frame] (NV21); false when no preview runs. */
    fun showCamera(frame: ByteArray): Boolean {
        val camera = ShadowCameraScene.previewing ?: return false
        camera.invokePreviewCallback(frame)
        return true
    }
}
