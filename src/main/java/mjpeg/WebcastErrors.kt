package mjpeg

import common.AppError

/** The server port is taken by another socket. */
object AddressInUseError : AppError("Address already in use")

/** No network interface to serve on. */
object AddressNotFoundError : AppError("No address found")

/** The server socket could not be opened. */
data class BindError(val reason: String?) : AppError(reason)

/** Screen capture was refused by the system. */
data class CastSecurityError(val reason: String?) : AppError(reason)
