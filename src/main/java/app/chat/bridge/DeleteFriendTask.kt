package app.chat.bridge

import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal object DeleteFriendTask {

    // As callers use it: a coroutine block (DeleteFriendTask(..) to withContext) or DeleteFriendTask(..)()
    operator fun invoke(friendId: String, continuation: Continuation<*>? = null) = CoreTask { run(friendId) }

    suspend fun run(friendId: String) {
        // Only the LanriRio call runs; no local records are touched here.
        LanriRio.deleteFriend(friendId)
    }
}
