package app.chat.bridge

import lanriRio.LanriRio

internal object DeleteFriendTask {

    suspend fun run(friendId: String) {
        // Only the LanriRio call runs; no local records are touched here.
        LanriRio.deleteFriend(friendId)
    }
}
