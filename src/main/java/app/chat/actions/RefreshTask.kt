/*
 * Runs the AccountNonceTask block on the IO dispatcher and discards its result.
 */
package app.chat.actions

import app.chat.bridge.AccountNonceTask
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RefreshTask {
    suspend fun run() {
        withContext(Dispatchers.IO, AccountNonceTask(null))
    }
}
