package app.chat.bridge

import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import lanriRio.LanriRio
import com.galverex.chat.model.bean.Demo

internal object LoadFriendsTask {

    // As callers use it: a coroutine block (LoadFriendsTask(..) to withContext) or LoadFriendsTask(..)()
    operator fun invoke() = CoreTask { run() }

    private class FriendMapType : TypeToken<Map<String, Demo>>()

    suspend fun run(): Map<String, Demo>? {
        /**
         * A null from LanriRio gives an empty map, but a JSON null body gives null.
         */
        val raw = LanriRio.allFriendIDs() ?: return emptyMap()
        return MoshiHolder.moshiBuild.adapter<Map<String, Demo>>(FriendMapType().type)
            .fromJson(String(raw, Charsets.UTF_8))
    }
}
