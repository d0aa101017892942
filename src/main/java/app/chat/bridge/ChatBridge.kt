package app.chat.bridge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChatBridge {

    /**
     * The original bytes of a big message (video, image), fetched by its hash and decrypted with
     * the key its message carried; null when the core has nothing for it.
     */
    suspend fun readBigMsgByHash(hash: String, key: ByteArray): ByteArray? = withContext(Dispatchers.IO) {
        ReadBigMsgByHash(hash, key)()
    }
}
