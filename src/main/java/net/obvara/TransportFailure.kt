package net.obvara

/**
 * Failures raised as throwables
 */
sealed class TransportFailure: Throwable() {
    open class ClosedFailure: TransportFailure()
    open class TimeoutFailure: TransportFailure()
}
