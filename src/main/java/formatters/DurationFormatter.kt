package formatters

import java.util.Locale

/** Formats a duration in milliseconds as "m:ss", or "h:mm:ss" from one hour on. */
class DurationFormatter {
    fun format(durationMs: Int): String {
        val totalSeconds = maxOf(durationMs, 0) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}
