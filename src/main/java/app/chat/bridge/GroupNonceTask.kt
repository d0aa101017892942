package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal class GroupNonceTask(
    private val groupId: String,
    private val nonce: Int,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // Forwards groupId and nonce to LanriRio unchanged; nothing is stored locally here.
        LanriRio.groupNonce(groupId, nonce.toLong())
    }
}
