package app.chat.bridge

import lanriRio.LanriRio

/**
 * memberData reaches LanriRio exactly as given; this class does no encoding.
 */
class KickOutMembers(val groupId:String,val memberData:ByteArray) {
    suspend operator fun invoke()= LanriRio.kickOutMembers(groupId,memberData)
}
