package app.connectivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * ViewModel to manage and expose network connectivity status
 */
class ConnectivityViewModel(
    private val connectivityObserver: ConnectivityObserver
) : ViewModel() {

    // Network connectivity state as a StateFlow
    val isConnected: StateFlow<Boolean> = connectivityObserver.isConnected().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000), // Keeps upstream active for 5 seconds after the last collector
        initialValue = false // Default value before collection
    )
}
