package kc

import coroutine.launchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * coroutine.launchRequest under the name (and argument names) the Me tab's listeners call it by:
 * [refreshAction] runs first, [errorHandler] takes a throw, [onFinish] runs last in every case.
 */
fun CoroutineScope.launch(
    block: suspend CoroutineScope.() -> Unit,
    errorHandler: ((Throwable) -> Unit)? = null,
    refreshAction: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): Job = launchRequest(block, errorHandler, refreshAction, onFinish)
