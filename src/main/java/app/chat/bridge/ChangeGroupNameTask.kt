package app.chat.bridge

import lanriRio.LanriRio

internal object ChangeGroupNameTask {

    /**
     * Returns the result of LanriRio.changeGroupName; name is sent exactly as given.
     */
    suspend fun run(groupId: String, name: String) =
        LanriRio.changeGroupName(groupId, name)
}
