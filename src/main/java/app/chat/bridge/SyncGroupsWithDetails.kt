/*
 * Fetches group details from LanriRio, decodes the reply as a JSON list of groups, and appends
 * them to the caller's list, which is returned.
 */
package app.chat.bridge

import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import okio.Buffer
import lanriRio.LanriRio
import com.galverex.chat.model.bean.SyncGroup

class SyncGroupsWithDetails(val groups:MutableList<SyncGroup>) {

    class GroupListTypeToken: TypeToken<List<SyncGroup>>()

    suspend operator fun invoke():MutableList<SyncGroup>{

        val groupsData: ByteArray? = LanriRio.syncGroupWithDetails()

        return groups.apply {
            // A null reply returns the list unchanged; a null decode adds nothing.
            val data =groupsData?:return@apply
            MoshiHolder.JsonBuilder.adapter<List<SyncGroup>>(
                GroupListTypeToken().type
            )
                .fromJson(Buffer().also { it.readFrom(data.inputStream()) })?.let {
                    addAll(it)
                }
        }

    }


}
