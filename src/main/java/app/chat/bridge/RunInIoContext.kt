/*
 * Reads the file at the path with EncryptedFileReader on Dispatchers.IO, as a direct suspend call
 * or a coroutine body.
 */
package app.chat.bridge

import app.chat.send.EncryptedFileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

class RunInIoContext(val filePath:String) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope) = invoke()

    suspend operator fun invoke(): Any?{

        // EncryptedFileReader is the block, so its result is returned.
        return withContext(Dispatchers.IO, EncryptedFileReader(filePath))

    }


}
