/*
 * A shared error callback that only prints the Throwable's stack trace; as an object, it exists as
 * a single instance.
 */
package app.chat.actions

object PrintStackTraceAction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
