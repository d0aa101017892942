/*
 * Erases wallet-local data on the IO dispatcher: it first clears messages through ClearMessages,
 * then deletes the wallet's directory. If clearing throws, the directory is left in place.
 */
package app.chat.actions

import app.chat.dbtasks.ClearMessages
import app.chat.send.FileUtils
import com.galverex.chat.utils.WalletHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class WalletEraseJob {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO, ClearMessages(null))
            // The two parts are joined with no separator, so rootPath() "/r/" and address "0xab"
            // give "/r/0xab".
            val directory = FileUtils.rootPath() + WalletHelper.wallet.address
            FileUtils.deleteDir(File(directory))
        }
    }
}
