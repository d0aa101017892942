/*
 * Turns the NV21 image's rectangle into ARGB pixels for Bitmap.compress; unlike the platform, it
 * gives false for YUY2 and ignores the image's strides.
 */
package device

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.OutputStream

/**
 * Stands in for the device's JPEG encoder of camera frames (YuvImage.compressToJpeg, native; Robolectric's
 * writes nothing); registered in robolectric.properties. An NV21 image's [Rect] is turned into colours
 * (BT.601) and written as a JPEG by Bitmap.compress.
 */
@Implements(YuvImage::class)
class ShadowJpegEncoder {
    @RealObject
    private lateinit var image: YuvImage

    @Implementation
    fun compressToJpeg(rectangle: Rect, quality: Int, stream: OutputStream): Boolean {
        if (image.yuvFormat != ImageFormat.NV21) return false
        val data = image.yuvData
        val width = image.width
        val pixels = IntArray(rectangle.width() * rectangle.height())
        for (y in rectangle.top until rectangle.bottom) for (x in rectangle.left until rectangle.right) {
            val luma = (data[y * width + x].toInt() and 0xff) - 16
            val chroma = width * image.height + (y / 2) * width + (x / 2) * 2
            val v = (data[chroma].toInt() and 0xff) - 128
            val u = (data[chroma + 1].toInt() and 0xff) - 128
            fun clamp(c: Double) = c.toInt().coerceIn(0, 255)
            val r = clamp(1.164 * luma + 1.596 * v)
            val g = clamp(1.164 * luma - 0.813 * v - 0.391 * u)
            val b = clamp(1.164 * luma + 2.018 * u)
            pixels[(y - rectangle.top) * rectangle.width() + (x - rectangle.left)] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
        }
        val bitmap = Bitmap.createBitmap(pixels, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888)
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
    }
}
