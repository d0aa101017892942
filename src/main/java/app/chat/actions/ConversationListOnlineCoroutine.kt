/*
 * Suspending body that puts the chat service online and then clears the conversation list's click
 * event; the class wraps it as a launchable coroutine body.
 */
package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.viewmodel.ConversationListViewModel
import kotlinx.coroutines.withTimeout
import logging.Logger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun ConversationListOnlineCoroutine(viewModel: ConversationListViewModel) {
    // The limit is 3000 ms; if it runs out, withTimeout throws and the click event is left as it
    // was.
    withTimeout(3000) {
        Logger.debug("online")
        ChatService.goOnline()
        viewModel.clickEvent.value = null
    }
}

/**
 * The launchable form of ConversationListOnlineCoroutine: callers hand it to a coroutine launcher as the body.
 */
internal class ConversationListOnlineCoroutine(
    private val viewModel: ConversationListViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ConversationListOnlineCoroutine(viewModel)
}
