package app.chat.bridge

import lanriRio.LanriRio

internal object AccountNonceTask {

    suspend fun run() {
        // The third delegate backs the nonce; its stored value is converted to Long.
        val nonceVal = ChatService.accountNoncePref
            .getValue(ChatService, ChatService.propertyDelegates[2])
            .toLong()
        LanriRio.accountNonce(nonceVal)
    }
}
