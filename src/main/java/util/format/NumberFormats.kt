package util.format

import java.text.DecimalFormat

/**
 * Holds a debug flag and four per-thread DecimalFormat slots, each initially empty.
 */
object NumberFormats {
    val DEBUG_ENABLED = false
    private val threadLocalFormats: Array<ThreadLocal<DecimalFormat>> = Array(4) { ThreadLocal() }
}
