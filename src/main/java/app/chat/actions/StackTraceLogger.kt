/*
 * Singleton error callback that prints any throwable's stack trace to standard error.
 */
package app.chat.actions

object StackTraceLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
