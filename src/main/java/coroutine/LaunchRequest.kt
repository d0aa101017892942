package coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in this scope with callbacks: [onStart] runs first, a throw from the block goes
 * to [onError] (without one it is rethrown), and [onComplete] runs last in every case.
 * Cancellation is not an error.
 */
fun CoroutineScope.launchRequest(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null
): Job = launch {
    try {
        onStart?.invoke()
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        if (onError == null) throw e
        onError(e)
    } finally {
        onComplete?.invoke()
    }
}
