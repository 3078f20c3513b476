package model

/** Bytes the web-cast server sent in the second that starts at [timestamp]. */
data class StatisticSample(val timestamp: Long, val bytesCount: Long)
