package app.chat.bridge

import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal object AddFriendTask {

    // As callers use it: a coroutine block (AddFriendTask(..) to withContext) or AddFriendTask(..)()
    operator fun invoke(address: String, nickname: String?, greeting: String?, continuation: Continuation<*>? = null) = CoreTask { run(address, nickname, greeting) }

    suspend fun run(address: String, nickname: String?, greeting: String?) {
        // Passes address, nickname and greeting to LanriRio unchanged, in that order.
        LanriRio.addFriend(address, nickname, greeting)
    }
}
