package functions

/** Turns an event's value into the answer the view expects (for a touch: consumed or not). */
fun interface CommandFunction<T, R> {
    fun call(t: T): R
}
