package errors

object ExceptionFormatter {
    /** One line for a log: the exception's class and message. */
    fun format(t: Throwable): String = "${t.javaClass.simpleName}: ${t.message}"
}
