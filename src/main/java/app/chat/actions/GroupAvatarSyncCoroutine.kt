package app.chat.actions

import app.chat.dbtasks.InsertGroups
import app.chat.send.ContactSync
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import fd.f_2
import fd.m0_2

suspend fun groupAvatarSyncCoroutine(viewModel: GroupChatDetailViewModel) {
    // Nothing happens without loaded group info.
    val groupInfo = viewModel.groupInfo.value ?: return
    val members = groupInfo.members.keys.toMutableList()
    // The owner goes first, ahead of the members, in the list used for the avatar payload.
    members.add(0, groupInfo.owner)
    groupInfo.avatar = ContactSync.collectContactPayload(members, false)
    if (groupInfo.avatar != groupInfo.avatar) {
        f_2.e(m0_2.b, InsertGroups(arrayOf(groupInfo)))
    }
}
