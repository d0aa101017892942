/*
 * Formats milliseconds as a zero-padded clock string, omitting hours while they are zero.
 */
package app.chat.send

import java.text.DecimalFormat

object DurationFormatter {
    @JvmStatic
    fun formatDuration(milliseconds: Long): String {
        // Partial seconds are truncated: 3725000 ms gives 3725 s, split as 1 h, 2 min, 5 s, so
        // "01:02:05".
        val totalSeconds = (milliseconds / 1000).toInt()
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60

        val hoursStr = DecimalFormat("00").format(hours)
        val minutesStr = DecimalFormat("00").format(minutes)
        val secondsStr = DecimalFormat("00").format(seconds)

        return if (hoursStr == "00") {
            "$minutesStr:$secondsStr"
        } else {
            "$hoursStr:$minutesStr:$secondsStr"
        }
    }
}
