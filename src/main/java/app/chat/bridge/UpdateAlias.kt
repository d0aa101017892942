package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

class UpdateAlias(val userId:String, val alias:String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = invoke()

    /**
     * The ID and alias go to LanriRio as given, and its result is returned.
     */
    suspend operator fun invoke()= LanriRio.updateAlias(userId,alias)
}
