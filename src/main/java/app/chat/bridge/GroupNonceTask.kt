package app.chat.bridge

import lanriRio.LanriRio

internal object GroupNonceTask {

    suspend fun run(groupId: String, nonce: Long) {
        // Forwards groupId and nonce to LanriRio unchanged; nothing is stored locally here.
        LanriRio.groupNonce(groupId, nonce)
    }
}
