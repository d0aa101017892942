package app.chat.bridge

import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import lanriRio.LanriRio
import com.galverex.chat.model.bean.SyncGroup
import java.io.ByteArrayInputStream
import okio.Buffer

internal class FetchGroupMetaTask(private val groupId: String) {

    private class GroupMetaType : TypeToken<SyncGroup>()

    suspend operator fun invoke(): SyncGroup? {
        val raw = LanriRio.groupMeta(groupId)
        /**
         * The raw bytes are copied into an okio Buffer, so Moshi reads them without building a
         * String first.
         */
        return MoshiHolder.moshiBuild.adapter<SyncGroup>(GroupMetaType().type)
            .fromJson(Buffer().apply { readFrom(ByteArrayInputStream(raw)) })
    }
}
