package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

class UpdateNickName(val nickName:String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit{

    override suspend fun invoke(p1: CoroutineScope) = invoke()

    /**
     * The nickname goes to LanriRio as given, and its result is returned.
     */
    suspend operator fun invoke() = LanriRio.updateNickName(nickName)

}
