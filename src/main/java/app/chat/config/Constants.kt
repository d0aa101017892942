package app.chat.config

object Constants {
    private const val DAY = 24 * 60 * 60 * 1000

    /**
     * Message retention, in milliseconds, for each KEY_SAVE_MESSAGE_INDEX option (the rows of
     * SaveMessageTimeViewModel): messages older than this are purged at unlock.
     */
    val times: Map<Int, Int> = mapOf(
        0 to DAY,
        1 to 3 * DAY,
        2 to 7 * DAY,
        3 to 15 * DAY
    )
}
