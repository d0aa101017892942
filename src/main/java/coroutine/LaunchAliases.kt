package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// launchRequest under the other names some callers use (same order of arguments).

fun CoroutineScope.safeLaunch(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Job = launchRequest(block, onError)

fun CoroutineScope.launchSafely(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Job = launchRequest(block, onError)

fun CoroutineScope.request(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null
): Job = launchRequest(block, onError, onStart, onComplete)

fun CoroutineScope.launchCatching(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onComplete: (() -> Unit)? = null
): Job = launchRequest(block, onError, onComplete = onComplete)
