package common

/** An error the app shows to the user. */
abstract class AppError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
