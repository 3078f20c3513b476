/*
 * Builds ConnectivityViewModel instances for ViewModelProvider, handing each one the observer
 * given to this factory so the view model can take a constructor argument.
 */
package app.connectivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Custom ViewModel factory for passing dependencies to ViewModel
 */
class ConnectivityViewModelFactory(
    private val connectivityObserver: ConnectivityObserver
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class falls through to the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(ConnectivityViewModel::class.java)) {
            return ConnectivityViewModel(connectivityObserver) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
