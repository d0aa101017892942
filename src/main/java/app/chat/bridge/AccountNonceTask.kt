package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal class AccountNonceTask(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // The third delegate backs the nonce; its stored value is converted to Long.
        val nonceVal = ChatService.accountNoncePref
            .getValue(ChatService, ChatService.propertyDelegates[2])
            .toLong()
        LanriRio.accountNonce(nonceVal)
    }
}
