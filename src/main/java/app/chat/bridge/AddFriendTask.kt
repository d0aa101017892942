package app.chat.bridge

import lanriRio.LanriRio

internal object AddFriendTask {

    suspend fun run(address: String, nickname: String, greeting: String) {
        // Passes address, nickname and greeting to LanriRio unchanged, in that order.
        LanriRio.addFriend(address, nickname, greeting)
    }
}
