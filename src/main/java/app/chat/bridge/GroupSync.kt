/*
 * Merges an incoming group record into local storage while holding the owner's mutex, so other
 * code locking that mutex waits until the sync ends. It looks up the stored group by gid. A new
 * group gets an avatar built from its member list and is inserted. For a known group, the
 * conversation is dropped if the user has left, the incoming fields are copied over, and the
 * avatar is rebuilt, cached and saved. Listeners are then notified.
 */
package app.chat.bridge

import app.call.UpdateChatGroupEvent
import app.chat.dbtasks.FindGroup
import app.chat.dbtasks.UpdateGroups
import app.chat.dbtasks.InsertGroup
import app.chat.send.AvatarCache
import app.chat.send.ContactSync
import android.graphics.BitmapFactory
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.utils.WalletHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GroupSync(
    private val owner: ChatEventHandler,
    private val group: GroupInfo,
) {
    suspend fun syncGroup(){
        owner.mutex.withLock {
            withContext(Dispatchers.IO){
                var g = withContext(Dispatchers.IO, FindGroup(group.gid))
                val nms = group.members.keys.toMutableList()
                // The owner goes first, and member keys need not include the owner: members {a,b}
                // with owner o gives [o,a,b].
                nms.add(0, group.owner)
                if(g == null){
                    group.avatar = ContactSync.collectContactPayload(nms, false)
                    withContext(Dispatchers.IO, InsertGroup(group))
                }else{
                    // The local wallet is neither owner nor member here; the stored record is
                    // still updated below.
                    if(group.deleted || !nms.contains(WalletHelper.getWalletAddress())){ //如果退出群了
                        owner.deleteGroupConversation(group.gid)
                    }
                    // The name, nonce, deleted, members and avatar come from the incoming group; other
                    // stored fields are kept.
                    g.name = group.name
                    g.nonce = group.nonce
                    g.deleted = group.deleted
                    g.members = group.members
                    g.avatar = ContactSync.collectContactPayload(nms, false)
                    // The avatar cache is refreshed only on this update path, not when a group is
                    // first inserted.
                    AvatarCache.put(g.gid, BitmapFactory.decodeByteArray(g.avatar, 0, g.avatar.size))
                    withContext(Dispatchers.IO, UpdateGroups(arrayOf(g)))
                    EventBus.getDefault().post(UpdateChatGroupEvent())
                    withContext(Dispatchers.IO, UpdateGroups(arrayOf(g)))
                }
            }
        }
    }

    companion object {
        // The form ChatEventHandler calls: one sync of the group under that handler's mutex
        suspend fun invoke(owner: ChatEventHandler, group: GroupInfo) = GroupSync(owner, group).syncGroup()
    }
}
