package app.chat.actions

/**
 * A shared handler that only prints the stack trace of the throwable it is given.
 */
class StackTracePrinter private constructor() : Function1<Throwable, Unit> {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }

    companion object {
        val instance = StackTracePrinter()
    }
}
