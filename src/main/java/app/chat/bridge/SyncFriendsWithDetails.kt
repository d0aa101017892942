/*
 * Fetches friend details from LanriRio, decodes each value of the reply's JSON object as a
 * contact, and appends them to the caller's list, which is returned.
 */
package app.chat.bridge

import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import lanriRio.LanriRio
import com.galverex.chat.model.bean.SyncContact
import org.json.JSONObject

class SyncFriendsWithDetails(val friends:MutableList<SyncContact?>) {

    class FriendListTypeToken: TypeToken<SyncContact>()

    suspend operator fun invoke():MutableList<SyncContact?>{
        /**
         * A null reply leaves the list as it was.
         */
        val uidsWithDetails = LanriRio.syncFriendWithDetails()?:return friends
        val json = JSONObject(
            String(
                uidsWithDetails,
                Charsets.UTF_8
            )
        )
        // each key maps to one contact's JSON
        json.keys().forEach {
            // Nullable elements let a null decode be added.
            friends.add(
                MoshiHolder.JsonBuilder.adapter<SyncContact>(FriendListTypeToken().type)
                    .fromJson(json.optString(it)))
        }
        return friends
    }
}
