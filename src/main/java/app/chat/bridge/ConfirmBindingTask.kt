package app.chat.bridge

import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal object ConfirmBindingTask {

    // As callers use it: a coroutine block (ConfirmBindingTask(..) to withContext) or ConfirmBindingTask(..)()
    operator fun invoke(address: String, confirmed: Boolean, continuation: Continuation<*>? = null) = CoreTask { run(address, confirmed) }

    suspend fun run(address: String, confirmed: Boolean) {
        // Forwards the address and the caller's confirmed flag to LanriRio unchanged.
        LanriRio.confirmBinding(address, confirmed)
    }
}
