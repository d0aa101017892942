package app.chat.bridge

import lanriRio.LanriRio
import kotlin.coroutines.Continuation

internal object ChangeGroupNameTask {

    // As callers use it: a coroutine block (ChangeGroupNameTask(..) to withContext) or ChangeGroupNameTask(..)()
    operator fun invoke(groupId: String, name: String, continuation: Continuation<*>? = null) = CoreTask { run(groupId, name) }

    /**
     * Returns the result of LanriRio.changeGroupName; name is sent exactly as given.
     */
    suspend fun run(groupId: String, name: String) =
        LanriRio.changeGroupName(groupId, name)
}
