/*
 * Singleton holding a fixed, ordered list of twelve integer ids, built once on first access to the
 * object.
 */
package app.contacts

/**
 * Colour resources of the palette
 */
object ColorPalette {
    /**
     * The order never changes, so the same index always yields the same entry.
     */
    val colors: List<Int> = listOf(
        2131099756,
        2131099740,
        2131099734,
        2131099730,
        2131099738,
        2131099736,
        2131099761,
        2131099751,
        2131099731,
        2131099735,
        2131099747,
        2131099754
    )

    init {
        colors.size
    }
}
