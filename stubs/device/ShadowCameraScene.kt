package device

import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera

/**
 * Stands in for the device's camera (Robolectric's has none and sees nothing); registered in
 * robolectric.properties. The device has one back camera (once a test sets [scene]). Each preview frame the app asks for (a one-shot
 * preview callback) comes 50 ms later on the asking thread, as the NV21 image of the preview size showing
 * [scene]: the picture a test holds in front of the camera, in the middle of a white wall (a plain grey frame
 * while there is none).
 */
@Implements(Camera::class)
class ShadowCameraScene : ShadowCamera() {
    @RealObject
    private lateinit var camera: Camera

    @Implementation
    override fun setOneShotPreviewCallback(callback: Camera.PreviewCallback?) {
        super.setOneShotPreviewCallback(callback)
        if (callback == null) return
        val size = camera.parameters.previewSize
        Handler(Looper.myLooper() ?: Looper.getMainLooper()).postDelayed({
            if (!isReleased && isPreviewing) callback.onPreviewFrame(frame(size.width, size.height), camera)
        }, 50)
    }

    @Implementation
    override fun startPreview() {
        super.startPreview()
        previewing = this
    }

    @Implementation
    override fun stopPreview() {
        super.stopPreview()
        if (previewing === this) previewing = null
    }

    /** The scene as an NV21 frame: its luminance, the picture centred at 60% of the frame's height; no colour. */
    private fun frame(width: Int, height: Int): ByteArray {
        val out = ByteArray(width * height * 3 / 2) { 128.toByte() }
        val picture = scene
        val side = height * 6 / 10
        val left = (width - side) / 2
        val top = (height - side) / 2
        for (y in 0 until height) for (x in 0 until width) {
            out[y * width + x] = when {
                picture == null -> 128
                x < left || x >= left + side || y < top || y >= top + side -> 255
                else -> luminance(picture.getPixel((x - left) * picture.width / side, (y - top) * picture.height / side))
            }.toByte()
        }
        return out
    }

    private fun luminance(argb: Int) = ((argb shr 16 and 0xff) * 299 + (argb shr 8 and 0xff) * 587 + (argb and 0xff) * 114) / 1000

    companion object {
        /** The camera whose preview runs, or null: a video call's buffered preview callback gets the frames a test shows it (CallDevices). */
        @JvmStatic
        @Volatile
        var previewing: ShadowCamera? = null

        /** What the camera sees, or null (nothing in front of it). The device's back camera is there from then on. */
        @JvmStatic
        var scene: Bitmap? = null
            set(value) {
                field = value
                addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
            }
    }
}
