/*
 * Names Luban output by the message-data hash of the whole file's bytes, so identical content gets
 * the same name.
 */
package app.chat.actions

import lanriRio.LanriRio
import java.io.File
import top.zibin.luban.OnRenameListener

object FileHashProvider : OnRenameListener {
    override fun rename(path: String): String {
        val file = File(path)
        return LanriRio.hashOfMsgData(file.readBytes())
    }
}
