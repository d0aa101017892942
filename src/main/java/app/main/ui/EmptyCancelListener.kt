package app.main.ui

/**
 * Shared stateless instance for cases where cancelling needs no reaction.
 */
object EmptyCancelListener : eb.a_2 {

    override fun onCancel() {
        // do nothing
    }
}
