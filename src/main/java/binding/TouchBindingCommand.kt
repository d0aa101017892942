package binding

import functions.CommandFunction

/**
 * Command for an event whose handler answers (a touch: whether it was consumed). `execute(t)` returns
 * the function's answer, or null with no function; `execute()` runs the plain action.
 */
open class TouchBindingCommand<T, R> @JvmOverloads constructor(
    private val execute: BindingAction? = null,
    private val function: CommandFunction<T, R>? = null
) {

    fun execute() {
        execute?.call()
    }

    fun execute(parameter: T): R? = function?.call(parameter)
}
