package binding

/** A view event with no value (a click): [BindingCommand.execute] runs it. */
fun interface BindingAction {
    fun call()
}
