package extensions

/** The throwable's class, message and stack, for a log line. */
fun Throwable.format(): String = stackTraceToString()
