package app.chat.send

import app.appctx.AppContextHolder
import java.io.File

/**
 * Files of the app's private storage.
 */
object FileUtils {
    /**
     * The root of the app's data (with a trailing separator); each wallet keeps its own directory
     * under it, named by the wallet address.
     */
    @JvmStatic
    fun rootPath(): String = AppContextHolder.getApplication().filesDir.absolutePath + File.separator

    /**
     * Deletes a directory with everything in it (or a single file). True when nothing is left.
     */
    @JvmStatic
    fun deleteDir(dir: File): Boolean = !dir.exists() || dir.deleteRecursively()
}
