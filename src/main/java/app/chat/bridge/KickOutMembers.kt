package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

/**
 * memberData reaches LanriRio exactly as given; this class does no encoding.
 */
class KickOutMembers(val groupId:String,val memberData:ByteArray, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(p1: CoroutineScope) = invoke()

    suspend operator fun invoke()= LanriRio.kickOutMembers(groupId,memberData)
}
