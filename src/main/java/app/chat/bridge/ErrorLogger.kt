/*
 * Holds a shared handler that prints any Throwable's stack trace.
 */
package app.chat.bridge

object ErrorLogger {
    val instance: (Throwable) -> Unit = { it.printStackTrace() }
}
