package chat

import lanriRio.LanriRio

object ChatLibWrapper {

    /**
     * Creates the group on the core with the JSON array of member addresses; the own wallet is its
     * owner. Returns the new group id.
     */
    fun createGroup(name: String, members: ByteArray): String = LanriRio.createGroup(name, members)

    /**
     * One image made of the avatars in the JSON array (at most nine).
     */
    fun getGroupImage(avatars: ByteArray): ByteArray = LanriRio.groupImage(avatars)
}
