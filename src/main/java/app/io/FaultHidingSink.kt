package app.io

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

import java.io.EOFException
import java.io.IOException

/**
 * A sink that never throws IOExceptions, even if the underlying sink does. Instead, it drops all
 * bytes when it encounters an exception. Callers should use [hasErrors] to detect these
 * failures and recover.
 */
open class FaultHidingSink(
        delegate: Sink,
        val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {
    var hasErrors = false

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // After a failure, writes still consume byteCount from source, so callers see the bytes as
        // taken while nothing reaches the delegate.
        if (hasErrors) {
            source.skip(byteCount) // Eat the source.
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            // The flag is set before the callback runs, so every later write, flush and close on
            // this sink does nothing.
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        if (hasErrors) return // Swallow the flush.
        try {
            delegate.flush()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }

    }

    override fun close() {
        // Once an error is recorded, the delegate's close is not attempted.
        if (hasErrors) return // Swallow the close.
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }

    }
}
