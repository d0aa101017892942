package app.chat.bridge

import app.chat.send.EncryptedFileReader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reads the wallet JSON back from its encrypted file; handed to withContext as the block.
 */
class ReadCacheData(
    private val filePath: String,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = EncryptedFileReader(filePath).read()
}
