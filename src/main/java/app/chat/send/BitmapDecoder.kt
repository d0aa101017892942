package app.chat.send

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes stored image bytes (an avatar) into a bitmap.
 */
object BitmapDecoder {
    /**
     * Null for no bytes, an empty array, or bytes that are no image.
     */
    @JvmStatic
    fun decodeBitmap(bytes: ByteArray?): Bitmap? {
        if (bytes == null || bytes.isEmpty()) return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
