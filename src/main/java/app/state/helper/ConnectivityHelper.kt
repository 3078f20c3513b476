/*
 * Reports changes of the default network to a callback, running on the caller's coroutine scope.
 * The platform network callback pushes each available or lost network into a shared flow without
 * suspending. startListening collects that flow, calling onConnectionChanged once when collection
 * starts and again for each event. Available and lost events lead to the same call, which receives
 * no network detail.
 */
package app.state.helper

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import logging.Logger as AppLog
import net.obvara.formatLogLine

sealed class ConnectivityHelper {
	/**
	 * With 64 slots of extra buffer and DROP_OLDEST, tryEmit always succeeds and never blocks the
	 * platform's callback thread.
	 */
	protected val networkEvents =
		MutableSharedFlow<Network>(
			extraBufferCapacity = 64,
			onBufferOverflow = BufferOverflow.DROP_OLDEST
		)

	abstract fun startListening(coroutineScope: CoroutineScope, onConnectionChanged: () -> Unit)

	abstract fun stopListening()

	@TargetApi(24)
	private class NougatConnectivityHelper(context: Context) : ConnectivityHelper() {
		private val connectivityManager =
			context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		private val networkCallback = object : ConnectivityManager.NetworkCallback() {
			override fun onAvailable(network: Network) {
				AppLog.d(this@NougatConnectivityHelper.formatLogLine("onAvailable", "Network: $network"))
				networkEvents.tryEmit(network)
			}

			override fun onLost(network: Network) {
				AppLog.d(this@NougatConnectivityHelper.formatLogLine("onLost", "Network: $network"))
				networkEvents.tryEmit(network)
			}
		}

		override fun startListening(coroutineScope: CoroutineScope, onConnectionChanged: () -> Unit) {
			AppLog.d(this.formatLogLine("startListening"))
			// conflate combined with the 250 ms delay in onEach collapses the events that arrive
			// during the pause into the latest one. Five changes within 250 ms of a handled event
			// cause one more callback, not five.
			networkEvents
				.conflate()
				.onStart {
					AppLog.d(this@NougatConnectivityHelper.formatLogLine("startListening", "onStart"))
					onConnectionChanged()
				}
				.onEach {
					AppLog.d(this@NougatConnectivityHelper.formatLogLine("onEach", "Network: $it"))
					onConnectionChanged()
					delay(250)
				}
				.shareIn(coroutineScope, SharingStarted.Eagerly)
			connectivityManager.registerDefaultNetworkCallback(networkCallback)
		}

		override fun stopListening() {
			connectivityManager.unregisterNetworkCallback(networkCallback)
		}
	}

	companion object {
		fun create(context: Context): ConnectivityHelper = NougatConnectivityHelper(context)
	}
}
