package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

/**
 * memberData reaches LanriRio exactly as given; this class does no encoding.
 */
class KickOutMembers(val groupId:String,val memberData:ByteArray) {
    suspend operator fun invoke()= LanriRio.kickOutMembers(groupId,memberData)
}

/**
 * The launchable form: callers hand KickOutMembers(groupId, memberData, null) to a coroutine launcher as the body.
 */
fun KickOutMembers(groupId: String, memberData: ByteArray, continuation: Continuation<*>?): suspend CoroutineScope.() -> String =
    { KickOutMembers(groupId, memberData)() }
