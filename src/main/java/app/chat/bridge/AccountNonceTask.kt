package app.chat.bridge

import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal object AccountNonceTask {

    // As callers use it: a coroutine block (AccountNonceTask(..) to withContext) or AccountNonceTask(..)()
    operator fun invoke(continuation: Continuation<*>? = null) = CoreTask { run() }

    suspend fun run() {
        // The third delegate backs the nonce; its stored value is converted to Long.
        val nonceVal = ChatService.accountNoncePref
            .getValue(ChatService, ChatService.propertyDelegates[2])
            .toLong()
        LanriRio.accountNonce(nonceVal)
    }
}
