package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal class DeleteFriendTask(
    private val friendId: String,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // Only the LanriRio call runs; no local records are touched here.
        LanriRio.deleteFriend(friendId)
    }
}
