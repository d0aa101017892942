package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * As an instance: a scope of its own for work that outlives any screen (the core's callbacks);
 * a failing child does not cancel the others. It runs on IO, so a caller may block on a child
 * (runBlocking) from any thread.
 * As `CoroutineLauncher.launch(scope, ...)`: [launchRequest] on the given scope.
 */
class CoroutineLauncher : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    fun launchWithErrorHandler(block: suspend CoroutineScope.() -> Unit, onError: (Throwable) -> Unit): Job =
        launchRequest(block, onError)

    companion object {
        @JvmStatic
        fun launch(
            scope: CoroutineScope,
            block: suspend CoroutineScope.() -> Unit,
            onError: ((Throwable) -> Unit)? = null,
            onStart: (() -> Unit)? = null,
            onComplete: (() -> Unit)? = null
        ): Job = scope.launchRequest(block, onError, onStart, onComplete)
    }
}
