package disposable

/**
 * Something a view model holds that must be released when the view model is cleared.
 */
fun interface Disposable {
    fun dispose()
}
