package app.chat.actions

import app.chat.dbtasks.ConversationClear
import app.chat.dbtasks.MessageClear
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchRefreshCoroutine {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // Messages are cleared first, then conversations, both on IO.
            withContext(Dispatchers.IO, MessageClear())
            withContext(Dispatchers.IO, ConversationClear())
        }
    }
}
