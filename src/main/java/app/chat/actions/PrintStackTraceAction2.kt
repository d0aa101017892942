package app.chat.actions

/**
 * Only prints the stack trace. Nothing is rethrown or reported.
 */
object PrintStackTraceAction2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
