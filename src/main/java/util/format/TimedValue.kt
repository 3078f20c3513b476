package util.format

import kotlin.time.Duration

/**
 * Pairs a value with a Duration; covariant in the value type.
 */
data class TimedValue<out T>(val value: T, val duration: Duration)
