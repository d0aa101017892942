/*
 * Runs the ExpireFailedMessages block on the IO dispatcher and suspends the caller until that
 * block returns.
 */
package app.chat.actions

import app.chat.dbtasks.ExpireFailedMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConversationRefreshJob {
    suspend fun run() {
        withContext(Dispatchers.IO, ExpireFailedMessages(null))
    }
}
