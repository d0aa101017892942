package app.chat.bridge

import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal object GroupNonceTask {

    // As callers use it: a coroutine block (GroupNonceTask(..) to withContext) or GroupNonceTask(..)()
    operator fun invoke(groupId: String, nonce: Int, continuation: Continuation<*>? = null) = CoreTask { run(groupId, nonce.toLong()) }

    suspend fun run(groupId: String, nonce: Long) {
        // Forwards groupId and nonce to LanriRio unchanged; nothing is stored locally here.
        LanriRio.groupNonce(groupId, nonce)
    }
}
