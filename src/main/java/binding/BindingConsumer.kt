package binding

/** A view event that carries a value (text, a checked state, a page): [BindingCommand.execute] hands it on. */
fun interface BindingConsumer<T> {
    fun accept(t: T)
}
