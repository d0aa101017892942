/*
 * A shared error callback that prints the stack trace of any throwable.
 */
package app.chat

object PrintStackTraceAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
