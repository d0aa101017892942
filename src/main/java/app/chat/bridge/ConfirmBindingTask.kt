package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal class ConfirmBindingTask(
    private val address: String,
    private val confirmed: Boolean,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // Forwards the address and the caller's confirmed flag to LanriRio unchanged.
        LanriRio.confirmBinding(address, confirmed)
    }
}
