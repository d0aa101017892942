/*
 * Reads a group's metadata bytes from LanriRio and decodes them with the shared Moshi instance
 * into a SyncGroup, which is null when the JSON body is null.
 */
package app.chat.bridge

import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import lanriRio.LanriRio
import com.galverex.chat.model.bean.SyncGroup
import java.io.ByteArrayInputStream
import okio.Buffer

internal object FetchGroupMetaTask {

    // As callers use it: a coroutine block (FetchGroupMetaTask(..) to withContext) or FetchGroupMetaTask(..)()
    operator fun invoke(groupId: String) = CoreTask { run(groupId) }

    /**
     * Captures the SyncGroup type for the adapter lookup.
     */
    private class GroupMetaType : TypeToken<SyncGroup>()

    suspend fun run(groupId: String): SyncGroup? {
        val raw = LanriRio.groupMeta(groupId)
        return MoshiHolder.moshiBuild.adapter<SyncGroup>(GroupMetaType().type)
            .fromJson(Buffer().apply { readFrom(ByteArrayInputStream(raw)) })
    }
}
