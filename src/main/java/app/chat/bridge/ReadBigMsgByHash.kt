package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

class ReadBigMsgByHash(val msgHash:String,val key:ByteArray, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> ByteArray? {

    override suspend fun invoke(p1: CoroutineScope) = invoke()

    /**
     * Hash and key go to LanriRio unchanged, with no checks here.
     */
    suspend operator fun invoke() = LanriRio.readBigMsgByHash(msgHash,key)

}
