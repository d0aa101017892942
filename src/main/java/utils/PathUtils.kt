package utils

import app.appctx.AppContextHolder
import java.io.File

/**
 * The app's own folders for received and sent media, under its files dir.
 */
object PathUtils {
    /**
     * The folder [name] (made if missing) as a path ending in "/".
     */
    @JvmStatic
    fun getDir(name: String): String {
        val dir = File(AppContextHolder.getApplication().filesDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + "/"
    }
}
