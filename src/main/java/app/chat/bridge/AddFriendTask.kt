package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal class AddFriendTask(
    private val address: String,
    private val nickname: String?,
    private val greeting: String?,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // Passes address, nickname and greeting to LanriRio unchanged, in that order.
        LanriRio.addFriend(address, nickname, greeting)
    }
}
