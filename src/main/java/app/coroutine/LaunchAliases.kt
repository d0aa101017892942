package app.coroutine

import coroutine.launchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * As coroutine.launchRequest, with the callback that always runs last given second (the order some
 * screens call it by).
 */
fun CoroutineScope.launchRequest(
    block: suspend CoroutineScope.() -> Unit,
    onComplete: (() -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    onStart: (() -> Unit)? = null
): Job = launchRequest(block, onError, onStart, onComplete)
