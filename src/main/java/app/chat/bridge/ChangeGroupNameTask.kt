package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal class ChangeGroupNameTask(
    private val groupId: String,
    private val name: String,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(p1: CoroutineScope) = run()

    /**
     * Returns the result of LanriRio.changeGroupName; name is sent exactly as given.
     */
    suspend fun run(): String =
        LanriRio.changeGroupName(groupId, name)
}
