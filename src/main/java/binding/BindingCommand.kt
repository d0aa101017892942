package binding

/**
 * Command that a binding adapter runs on a view event. The action runs for events without a value
 * (`execute()`), the consumer for events with one (`execute(t)`). Either may be null, and then that
 * kind of event does nothing. Subclasses may take the value themselves by overriding [accept].
 */
open class BindingCommand<T> @JvmOverloads constructor(
    private val execute: BindingAction? = null,
    val consumer: BindingConsumer<T>? = null
) {

    /** Runs the action (a click). */
    fun execute() {
        execute?.call()
    }

    /** Hands the event's value on: to [accept], which passes it to the consumer. */
    fun execute(parameter: T) {
        accept(parameter)
    }

    open fun accept(t: T) {
        consumer?.accept(t)
    }

    fun hasConsumer(): Boolean = consumer != null
}
