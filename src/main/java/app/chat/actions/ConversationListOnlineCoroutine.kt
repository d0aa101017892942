package app.chat.actions

import app.chat.bridge.ChatService
import com.galverex.chat.viewmodel.ConversationListViewModel
import kotlinx.coroutines.withTimeout
import logging.Logger

internal suspend fun ConversationListOnlineCoroutine(viewModel: ConversationListViewModel) {
    // 3000 ms limit. If it is exceeded, TimeoutCancellationException is thrown and clickEvent is
    // not cleared here.
    withTimeout(3000) {
        Logger.debug("online")
        ChatService.goOnline()
        viewModel.clickEvent.value = null
    }
}
