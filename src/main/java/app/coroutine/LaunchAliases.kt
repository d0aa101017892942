package app.coroutine

import coroutine.launchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// coroutine.launchRequest under the names (and orders of arguments) some screens call it by.

fun CoroutineScope.launchTask(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Job = launchRequest(block, onError)

/**
 * As coroutine.launchRequest, with the callback that always runs last given second.
 */
fun CoroutineScope.launchRequest(
    block: suspend CoroutineScope.() -> Unit,
    onComplete: (() -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    onStart: (() -> Unit)? = null
): Job = launchRequest(block, onError, onStart, onComplete)
