/*
 * Bridges an OkHttp asynchronous Call to a suspended CancellableContinuation<Response>. onResponse
 * resumes it with the response, and onFailure resumes it with the IOException unless the call was
 * canceled. invoke can serve as a cancellation handler and cancels the call.
 */
package app.imageloader.util

import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CallContinuation(
    val call: Call,
    val continuation: CancellableContinuation<Response>,
) : Callback, (Throwable?)->Unit {

    override fun invoke(cause: Throwable?) {
        try {
            // Anything thrown by cancel is swallowed, so the handler itself never throws.
            call.cancel()
        } catch (ex: Throwable) {
            // Ignore.
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Not resumed when the call was canceled.
        if (!call.isCanceled()) {
            continuation.resumeWith(Result.failure(e))
        }
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resumeWith(Result.success(response))
    }
}
