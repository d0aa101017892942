package app.chat.bridge

import kotlinx.coroutines.CoroutineScope

/**
 * One call into the core as the bridge objects hand it out (`X(args)`): run as a coroutine's
 * block (`withContext(Dispatchers.IO, X(args))`) or called directly (`X(args)()`).
 */
internal class CoreTask<T>(private val call: suspend () -> T) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(p1: CoroutineScope) = call()

    suspend operator fun invoke() = call()
}
