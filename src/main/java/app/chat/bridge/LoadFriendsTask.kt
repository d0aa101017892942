package app.chat.bridge

import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import lanriRio.LanriRio
import com.galverex.chat.model.bean.Demo

internal class LoadFriendsTask {

    private class FriendMapType : TypeToken<Map<String, Demo>>()

    suspend operator fun invoke(): Map<String, Demo>? {
        /**
         * A null from LanriRio gives an empty map, but a JSON null body gives null.
         */
        val raw = LanriRio.allFriendIDs() ?: return emptyMap()
        return MoshiHolder.moshiBuild.adapter<Map<String, Demo>>(FriendMapType().type)
            .fromJson(String(raw, Charsets.UTF_8))
    }
}
