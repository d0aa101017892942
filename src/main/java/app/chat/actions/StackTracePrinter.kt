package app.chat.actions

/**
 * A shared handler that only prints the stack trace of the throwable it is given.
 */
class StackTracePrinter private constructor() : Function1<Throwable, Unit> {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Callers pass the class name itself as the handler, so the companion forwards to instance.
     */
    companion object : (Throwable) -> Unit {
        val instance = StackTracePrinter()

        override fun invoke(throwable: Throwable) = instance(throwable)
    }
}
