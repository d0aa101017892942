/*
 * A coroutine dispatcher that runs work on an Android Handler's looper. Dispatch posts the block,
 * delays post a runnable that is removed on cancel or dispose, and the immediate variant runs
 * inline when the caller is already on that looper. Equality and hashing go by handler identity.
 */
package app.main.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class HandlerDispatcher (
    @JvmField
    val handler: Handler,
    @JvmField
    val name: String?,
    @JvmField
    val invokeImmediately: Boolean
) : HandlerDispatcherBase() {
    @Volatile
    var _immediate: HandlerDispatcher? = if (invokeImmediately) this else null
    override val immediate: HandlerDispatcher
    /**
     * An immediate instance already points _immediate at itself, so init stops there. A
     * non-immediate one builds a single immediate twin, which does not recurse.
     */
    init {
        var immediate1 = _immediate
        if (immediate1 == null) {
            immediate1 = HandlerDispatcher(handler, name, true)
            _immediate = immediate1
        }
        immediate = immediate1
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable {
            with(continuation) { resumeUndispatched(Unit) }
        }
        // Caps the delay at Long.MAX_VALUE / 2 so the handler's uptime-plus-delay sum cannot
        // overflow.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
    
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
    
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // This is false only for the immediate variant called on the handler's own looper. For
        // example, the main immediate dispatcher called from the main thread runs the block
        // inline.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        return object : DisposableHandle {
            override fun dispose() {
                handler.removeCallbacks(block)
            }
        }
    }
    
    override fun equals(other: Any?): Boolean {
        return other is HandlerDispatcher && other.handler === handler
    }
    
    override fun hashCode(): Int {
        return System.identityHashCode(handler)
    }
    
    override fun toString(): String {
        // A non-null label from the base class wins. Otherwise the name is used, falling back to
        // the handler's text, with ".immediate" appended for the immediate variant.
        var toStringInternalImpl = toStringInternalImpl()
        if (toStringInternalImpl == null) {
            toStringInternalImpl = name
            if (toStringInternalImpl == null) {
                toStringInternalImpl = handler.toString()
            }
            toStringInternalImpl = if (invokeImmediately) toStringInternalImpl + ".immediate" else toStringInternalImpl
        }
        return toStringInternalImpl
    }
}
