/*
 * Saves the outcome of the member-removal screen. It runs the kick-out task for the given
 * addresses and keeps only the unselected contacts as members. It then rebuilds the group avatar
 * from the owner plus the remaining members. Finally it caches and stores the updated group, posts
 * an update event and closes the screen.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import app.call.UpdateChatGroupEvent
import app.chat.bridge.KickOutMembers
import app.chat.dbtasks.UpdateGroups
import app.chat.send.AvatarCache
import app.chat.send.ContactSync
import json.toJson
import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object GroupChatSaveMembers {
    suspend fun save(viewModel: GroupChatRemoveMemberViewModel, contacts: List<String>) {
        // Runs the kick-out task in another coroutine context
        withContext(
            Dispatchers.IO,
            KickOutMembers(
                viewModel.groupChat.gid,
                contacts.toJson().toByteArray(Charsets.UTF_8),
                null
            )
        )
        // Each kept address maps to false, and this map replaces the previous members as a whole.
        val members = mutableMapOf<String, Boolean>()
        viewModel.contacts.filter { !it.isSelected }.map { it.addr }.forEach {
            members[it] = false
        }
        viewModel.groupChat.members = members
        // 修改 群头像
        val pubList = viewModel.groupChat.members.keys.toMutableList()
        // The owner goes first in the address list used to build the avatar payload.
        pubList.add(0, viewModel.groupChat.owner)
        viewModel.groupChat.avatar = ContactSync.collectContactPayload(pubList, false)

        // Decodes the new avatar bytes and caches the bitmap under the group id.
        AvatarCache.put(
            viewModel.groupChat.gid,
            BitmapFactory.decodeByteArray(
                viewModel.groupChat.avatar, 0, viewModel.groupChat.avatar.size
            )
        )
        withContext(Dispatchers.IO, UpdateGroups(arrayOf(viewModel.groupChat), null))

        // Posted only after the store step returns, so listeners see the saved group.
        EventBus.getDefault().post(UpdateChatGroupEvent())
        viewModel.finish()
    }
}

/**
 * The launchable form: callers hand GroupChatSaveMembers(viewModel, contacts, null) to a coroutine launcher as the body.
 */
fun GroupChatSaveMembers(viewModel: GroupChatRemoveMemberViewModel, contacts: List<String>, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { GroupChatSaveMembers.save(viewModel, contacts) }
