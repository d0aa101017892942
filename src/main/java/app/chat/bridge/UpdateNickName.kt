package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

class UpdateNickName(val nickName:String){

    /**
     * The nickname goes to LanriRio as given, and its result is returned.
     */
    suspend operator fun invoke() = LanriRio.updateNickName(nickName)

}

/**
 * The launchable form: callers hand UpdateNickName(nickName, null) to a coroutine launcher as the body.
 */
fun UpdateNickName(nickName: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { UpdateNickName(nickName)() }
