package app.chat.send

import java.io.File

object ChatSender {

    /**
     * Writes the bytes as the file `name` in the directory (made when missing) and returns the
     * file's path.
     */
    fun sendFile(dir: String, data: ByteArray, name: String): String {
        val folder = File(dir)
        if (!folder.exists()) folder.mkdirs()
        val file = File(folder, name)
        file.writeBytes(data)
        return file.path
    }
}
