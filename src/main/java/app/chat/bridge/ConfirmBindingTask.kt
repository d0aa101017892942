package app.chat.bridge

import lanriRio.LanriRio

internal object ConfirmBindingTask {

    suspend fun run(address: String, confirmed: Boolean) {
        // Forwards the address and the caller's confirmed flag to LanriRio unchanged.
        LanriRio.confirmBinding(address, confirmed)
    }
}
