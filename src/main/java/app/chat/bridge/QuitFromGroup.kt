/*
 * Wraps LanriRio.quitFromGroup for one group ID so it can run as a direct suspend call or as a
 * coroutine body.
 */
package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

class QuitFromGroup(val groupId:String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> String {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(p1: CoroutineScope) = invoke()

    /**
     * Expression body, so callers get LanriRio.quitFromGroup's result directly.
     */
    suspend operator fun invoke()= LanriRio.quitFromGroup(groupId)
}
