package app.chat.send

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Saves a shown image to the gallery.
 */
object ImageUtils {
    /**
     * Writes the bitmap into the shared pictures folder (the gallery's), named after imagePath (its
     * last path part): a PNG for a ".png" name, else a JPEG; then the media scanner is told of it.
     * Returns the saved file, or null when it could not be written.
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, imagePath: String): File? {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        var name = File(imagePath).name
        val png = name.endsWith(".png", true)
        if (!png && !name.endsWith(".jpg", true) && !name.endsWith(".jpeg", true)) name += ".jpg"
        val file = File(dir, name)
        return try {
            FileOutputStream(file).use {
                bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
            }
            MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
