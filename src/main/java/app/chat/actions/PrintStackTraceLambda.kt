/*
 * Error callback that prints the throwable's stack trace.
 */
package app.chat.actions

object PrintStackTraceLambda : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
