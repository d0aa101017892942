/*
 * Recomputes a group's avatar from its owner and member keys through ContactSync, and saves the
 * group on the IO dispatcher only when the bytes changed. A null groupInfo ends it without any
 * work.
 */
package app.chat.actions

import app.chat.dbtasks.UpdateGroups
import app.chat.send.ContactSync
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun groupAvatarSyncCoroutine(viewModel: GroupChatDetailViewModel) {
    val groupInfo = viewModel.groupInfo.value ?: return
    val members = groupInfo.members.keys.toMutableList()
    // The owner is placed first, ahead of the member keys passed to collectContactPayload.
    members.add(0, groupInfo.owner)
    val previousAvatar = groupInfo.avatar
    groupInfo.avatar = ContactSync.collectContactPayload(members, false)
    // contentEquals compares array contents, so an unchanged avatar skips the database write.
    if (!groupInfo.avatar.contentEquals(previousAvatar)) {
        withContext(Dispatchers.IO, UpdateGroups(arrayOf(groupInfo)))
    }
}

/**
 * The launchable form of groupAvatarSyncCoroutine: callers hand it to a coroutine launcher as the body.
 */
class GroupAvatarSyncCoroutine(
    private val viewModel: GroupChatDetailViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = groupAvatarSyncCoroutine(viewModel)
}
