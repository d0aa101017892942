package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

class UpdateAvatar(val avatar:ByteArray, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit{

    override suspend fun invoke(p1: CoroutineScope) = invoke()

    /**
     * The avatar bytes go to LanriRio as given, with no resizing here.
     */
    suspend operator fun invoke() = LanriRio.updateAvatar(avatar)

}
