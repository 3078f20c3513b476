/*
 * Turns the connectivity callbacks into a cold Flow. Each collection registers its own callback
 * and removes it when the collector stops. Equal values in a row are dropped, so collectors hear
 * only real changes, such as a true from onAvailable followed by a true from onCapabilitiesChanged
 * arriving once.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.connectivity.ConnectivityObserver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Follows the default network through ConnectivityManager: emits the current state first, then
 * true when a network with internet comes up and false when it is lost.
 */
class NetworkMonitor(private val context: Context) : ConnectivityObserver {

    override fun isConnected(): Flow<Boolean> = callbackFlow {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // A network that is up but lacks internet capability sends false here, even after
                // onAvailable has sent true.
                trySend(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }
        }
        // Seeds the flow before the callback is registered: no active network or no capabilities
        // gives false, because null == true is false.
        val active = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        trySend(active?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
        manager.registerDefaultNetworkCallback(callback)
        // Suspends until the collector cancels, then unregisters the callback so the system stops
        // calling it.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
