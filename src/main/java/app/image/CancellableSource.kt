/*
 * Okio source wrapper that turns coroutine cancellation into an interrupt of the constructing
 * thread, coordinated through one atomic state shared by read, resume and the cancellation
 * callback invoke. Each read holds the state at not-interruptible around the delegate call, so a
 * cancellation during it is only recorded as pending, and the finally block then delivers it as an
 * interrupt. Between reads, a cancellation interrupts at once; before the first read, it is held
 * as pending. resume moves to finished so that later cancellations do nothing, or clears the flag
 * if an interrupt was already delivered.
 */
package app.image

import kotlinx.coroutines.CancellableContinuation
import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.util.concurrent.atomic.AtomicInteger

/**
 * Internal, yet callable from public inline functions of its module.
 */
@PublishedApi
internal class CancellableSource(
    continuation: CancellableContinuation<*>,
    delegate: Source,
) : ForwardingSource(delegate), Function1<Throwable?, Unit> {
    /**
     * Holds one of the companion constants. Every transition is a compareAndSet retry loop, so the
     * reader and the callback, which may run on another thread, never both act on one state.
     */
    val state = AtomicInteger(STATE_NOT_INTERRUPTIBLE)
    /**
     * Interrupts always go to the thread that constructed this source, not to whichever thread
     * calls read.
     */
    val thread: Thread = Thread.currentThread()

    init {
        // Called after state and thread are initialised, because the continuation may call invoke
        // right away if it is already cancelled.
        continuation.invokeOnCancellation(this)
        while (true) {
            val current = state.get()
            when (current) {
                STATE_NOT_INTERRUPTIBLE -> if (state.compareAndSet(current, STATE_NOT_INTERRUPTIBLE)) break
                STATE_PENDING, STATE_INTERRUPTING, STATE_INTERRUPTED -> break
                else -> illegalState(current)
            }
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            // During super.read a cancellation only moves NOT_INTERRUPTIBLE to PENDING, so the read
            // itself is never interrupted.
            cancel(allowInterrupt = false)
            return super.read(sink, byteCount)
        } finally {
            // Example: a cancellation during super.read moves the state from 1 to 3; this call
            // then goes from 3 to 4, interrupts, sets 5 and returns, leaving the interrupt flag
            // set.
            cancel(allowInterrupt = true)
        }
    }

    /**
     * Called by read on both sides of the delegate call. It switches between interruptible and
     * not-interruptible, or delivers a pending cancellation.
     */
    fun cancel(allowInterrupt: Boolean) {
        while (true) {
            val current = state.get()
            when (current) {
                STATE_INTERRUPTIBLE, STATE_NOT_INTERRUPTIBLE -> {
                    val newState = if (allowInterrupt) STATE_INTERRUPTIBLE else STATE_NOT_INTERRUPTIBLE
                    if (state.compareAndSet(current, newState)) return
                }
                STATE_PENDING -> {
                    // A cancellation arrived meanwhile: interrupt the reading thread now
                    if (state.compareAndSet(STATE_PENDING, STATE_INTERRUPTING)) {
                        thread.interrupt()
                        state.set(STATE_INTERRUPTED)
                        return
                    }
                }
                // The other thread is between interrupt() and set(INTERRUPTED); spinning ensures
                // the flag is cleared only after the interrupt lands.
                STATE_INTERRUPTING -> continue
                STATE_INTERRUPTED -> {
                    // Clears the interrupt flag of the calling thread, consuming an interrupt that
                    // was already delivered.
                    Thread.interrupted()
                    return
                }
                else -> illegalState(current)
            }
        }
    }

    /**
     * Moves from interruptible or pending to finished; a pending cancellation is dropped without
     * an interrupt.
     */
    fun resume() {
        while (true) {
            val current = state.get()
            when (current) {
                STATE_INTERRUPTIBLE, STATE_PENDING -> if (state.compareAndSet(current, STATE_FINISHED)) return
                STATE_INTERRUPTING -> continue
                STATE_INTERRUPTED -> {
                    Thread.interrupted()
                    return
                }
                else -> illegalState(current)
            }
        }
    }

    /**
     * Cancellation handler that may run on any thread. It interrupts only from interruptible;
     * otherwise it records pending or does nothing.
     */
    override fun invoke(cause: Throwable?) {
        while (true) {
            val current = state.get()
            when (current) {
                STATE_INTERRUPTIBLE -> {
                    if (state.compareAndSet(current, STATE_INTERRUPTING)) {
                        thread.interrupt()
                        state.set(STATE_INTERRUPTED)
                        return
                    }
                }
                STATE_NOT_INTERRUPTIBLE -> if (state.compareAndSet(current, STATE_PENDING)) return
                STATE_FINISHED, STATE_PENDING, STATE_INTERRUPTING, STATE_INTERRUPTED -> return
                else -> illegalState(current)
            }
        }
    }

    /**
     * Reached for values outside the constants and for states that a given method does not handle;
     * error throws IllegalStateException.
     */
    fun illegalState(value: Int): Nothing {
        error("Illegal state: $value")
    }

    private companion object {
        private const val STATE_INTERRUPTIBLE = 0
        private const val STATE_NOT_INTERRUPTIBLE = 1
        private const val STATE_FINISHED = 2
        private const val STATE_PENDING = 3
        private const val STATE_INTERRUPTING = 4
        private const val STATE_INTERRUPTED = 5
    }
}
