package app.chat.bridge

import lanriRio.LanriRio

internal object AddGroupMembersTask {

    /**
     * Returns the result of LanriRio.addGroupMembers; memberData bytes are passed as given.
     */
    suspend fun run(groupId: String, memberData: ByteArray) =
        LanriRio.addGroupMembers(groupId, memberData)
}
