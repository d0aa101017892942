/*
 * Runs a group nonce task on the IO dispatcher for the group held by the detail view model. The
 * class below wraps that function so a coroutine launcher can take it as its body.
 */
package app.chat.actions

import app.chat.bridge.GroupNonceTask
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun groupChatDetailLoader(viewModel: GroupChatDetailViewModel) {
    // Throws if groupInfo holds no value yet, so it must be set before this is launched.
    val gid = viewModel.groupInfo.value!!.gid
    val nonce = viewModel.groupInfo.value!!.nonce
    withContext(Dispatchers.IO, GroupNonceTask(gid, nonce, null))
}

/**
 * The launchable form of groupChatDetailLoader: callers hand it to a coroutine launcher as the body.
 */
class GroupChatDetailLoader(
    private val viewModel: GroupChatDetailViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = groupChatDetailLoader(viewModel)
}
