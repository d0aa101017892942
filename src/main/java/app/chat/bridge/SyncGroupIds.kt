package app.chat.bridge

import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import okio.Buffer
import lanriRio.LanriRio
import com.galverex.chat.model.bean.SyncGroupId

class SyncGroupIds {

    class GroupIdListTypeToken: TypeToken<SyncGroupId>()

    suspend operator fun invoke():SyncGroupId?{
        val data = LanriRio.syncGroupIDs()
        /**
         * The whole reply is copied into a Buffer before Moshi reads it.
         */
        return MoshiHolder.JsonBuilder.adapter<SyncGroupId>(GroupIdListTypeToken().type).fromJson(Buffer().also { it.readFrom(data.inputStream()) })
    }

}
