package app.connectivity

import kotlinx.coroutines.flow.Flow

/**
 * Interface to observe network connectivity
 */
interface ConnectivityObserver {
    /**
     * Returns a Flow so callers can follow changes over time.
     */
    fun isConnected(): Flow<Boolean> // Observe connectivity status
}
