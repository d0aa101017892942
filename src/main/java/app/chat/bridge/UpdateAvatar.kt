package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

class UpdateAvatar(val avatar:ByteArray){

    /**
     * The avatar bytes go to LanriRio as given, with no resizing here.
     */
    suspend operator fun invoke() = LanriRio.updateAvatar(avatar)

}

/**
 * The launchable form: callers hand UpdateAvatar(avatar, null) to a coroutine launcher as the body.
 */
fun UpdateAvatar(avatar: ByteArray, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { UpdateAvatar(avatar)() }
