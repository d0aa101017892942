package app.chat.send

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Saves a shown image to the pictures folder.
 */
object ImageUtils {
    /**
     * Writes the bitmap as a JPEG named after imagePath (its last path part) into the app's pictures
     * folder. Returns the saved file, or null when it could not be written.
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, imagePath: String): File? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        var name = File(imagePath).name
        if (!name.endsWith(".jpg", true) && !name.endsWith(".jpeg", true)) name += ".jpg"
        val file = File(dir, name)
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
