package app.chat.send

import a1.a_2
import com.galverex.chat.utils.WalletHelper
import java.io.FileInputStream
import java.io.IOException

internal class EncryptedFileReader(private val filePath: String) {
    suspend fun read(): String {
        val encryptedFile = WalletHelper.createEncryptedFile(filePath)
        // Fail early with an IOException that names the missing file, before any stream is opened.
        if (!encryptedFile.a.exists()) {
            throw IOException("file doesn't exist: ${encryptedFile.a.name}")
        }

        val fileInputStream = FileInputStream(encryptedFile.a)
        // The file name serves as associated data for the decrypting stream
        val encryptedInputStream = encryptedFile.b.b(fileInputStream, encryptedFile.a.name.toByteArray())

        val stream = a_2.a_3(fileInputStream.fd, encryptedInputStream)
        // The entire decrypted content is read into memory as a single UTF-8 string.
        return stream.bufferedReader().readText()
    }
}
