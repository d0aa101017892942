package app.chat.actions

import lanriRio.LanriRio
import java.io.File
import tf.d_2

object FileHashProvider : d_2 {
    override fun a(path: String): String {
        val file = File(path)
        // Reads the whole file into memory; a missing file throws.
        return LanriRio.hashOfMsgData(file.readBytes())
    }
}
