package app.imageloader.util

import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import td.d0_2
import td.f_2
import td.g_2

class CallContinuation(
    val call: f_2,
    val continuation: CancellableContinuation<d0_2>,
) : g_2, (Throwable?)->Unit {

    /**
     * Runs when the coroutine is cancelled; anything thrown by cancel() is swallowed so this
     * handler never throws.
     */
    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (ex: Throwable) {
            // Ignore.
        }
    }

    override fun onFailure(call: f_2, e: IOException) {
        // Not resumed when S() returns true.
        if (!call.S()) {
            continuation.resumeWith(Result.failure(e))
        }
    }

    override fun onResponse(call: f_2, response: d0_2) {
        continuation.resumeWith(Result.success(response))
    }
}
