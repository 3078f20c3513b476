package model

/** The outcome of the last command sent to the TV: success flag, status code and what was done. */
data class CommandResponse(
    val success: Boolean = false,
    val code: Int = 0,
    val message: String = ""
)
