/*
 * Wraps the conversation DAO's clearUnreadCounts call as a coroutine task; every entry point runs
 * that one call and ignores the scope.
 */
package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ClearUnreadCounts(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun execute() {
        ConversationDaoHolder.conversationDao.clearUnreadCounts()
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
