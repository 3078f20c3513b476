package numbers

import java.util.Locale
import kotlin.math.roundToInt

object MathUtils {
    /** A dp size rounded to whole dp, e.g. 392.7 -> 393. */
    fun roundDp(dp: Float): Int = dp.roundToInt()

    /** A star rating with one decimal, e.g. 4.0 -> "4.0". */
    fun formatRating(rating: Float): String = String.format(Locale.US, "%.1f", rating)
}
