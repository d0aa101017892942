/*
 * Reads an encrypted file as text: read wraps the path with WalletHelper, throws IOException when
 * the file is missing, then decodes the whole decrypted stream; invoke lets the object serve
 * directly as a withContext block.
 */
package app.chat.send

import com.galverex.chat.utils.WalletHelper
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.IOException

internal class EncryptedFileReader(private val filePath: String) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(p1: CoroutineScope) = read()

    suspend fun read(): String {
        val encryptedFile = WalletHelper.createEncryptedFile(filePath)
        val file = File(filePath)
        if (!file.exists()) {
            throw IOException("file doesn't exist: ${file.name}")
        }

        // The file name serves as associated data for the decrypting stream
        val stream = encryptedFile.openFileInput()
        return stream.bufferedReader().use { it.readText() }
    }
}
