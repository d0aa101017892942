/*
 * Turns a maximum age into a cutoff timestamp and asks the conversation DAO to clear previews
 * before that cutoff.
 */
package app.chat.dbtasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ClearPreviewsBefore(
    private val maxAgeMillis: Int
) : suspend (CoroutineScope) -> Unit {
    // The form the coroutine launchers pass it in
    constructor(maxAgeMillis: Int, continuation: Continuation<*>?) : this(maxAgeMillis)

    suspend fun execute() {
        // The cutoff is now minus the age as a Long, so a maxAgeMillis of 60000 puts it one minute
        // back.
        ConversationDaoHolder.conversationDao.clearPreviewsBefore(System.currentTimeMillis() - maxAgeMillis)
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
