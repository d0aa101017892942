/*
 * Dismisses a group through the chat service, marks it deleted, saves it on the IO dispatcher,
 * then navigates back.
 */
package app.chat.actions

import app.chat.bridge.ChatService
import app.chat.dbtasks.UpdateGroups
import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RemoveGroupLambda(
    private val viewModel: GroupChatRemoveMemberViewModel,
) {
    suspend fun invoke() {
        ChatService.dismissGroup(viewModel.groupChat.gid)
        // Set before the update so that the stored group records the deletion.
        viewModel.groupChat.deleted = true
        withContext(Dispatchers.IO, UpdateGroups(arrayOf(viewModel.groupChat)))
        viewModel.onBackPressed()
    }
}
