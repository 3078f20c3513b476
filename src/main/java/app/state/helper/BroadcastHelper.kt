/*
 * Turns system broadcasts for screen-off and Wi-Fi hotspot state changes into two callbacks
 * supplied by the caller. A caller gets an instance from create and passes both callbacks to
 * register, which stores them and registers the receiver on the application context. Later it
 * calls unregister, which removes that receiver and cancels the coroutine scope. Screen-off is
 * forwarded at once, while hotspot changes go through a one-second debounce on the main thread
 * before the connection callback runs.
 */
package app.state.helper

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger as AppLog
import net.obvara.formatLogLine

sealed class BroadcastHelper(context: Context) {
	private val appContext = context.applicationContext
	/**
	 * SupervisorJob keeps one failed debounce coroutine from cancelling the whole scope, and
	 * Main.immediate runs the launch body on the main thread, where the receiver's onReceive also
	 * runs.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
	private var onScreenOffCallback: (() -> Unit)? = null
	private var onConnectionChangedCallback: (() -> Unit)? = null
	/**
	 * True while a debounce is waiting, so any hotspot broadcasts arriving in that second are
	 * dropped: three broadcasts within one second yield one callback.
	 */
	private var pendingConnectionCheck = false

	private var ready = true

	protected abstract val receiver: BroadcastReceiver
	protected abstract val intentFilter: IntentFilter

	protected fun onWifiApStateChanged() {
		if (pendingConnectionCheck) {
			return
		}
		pendingConnectionCheck = true
		scope.launch {
			delay(1000)
			pendingConnectionCheck = false
			// ignore first WIFI_AP_STATE_CHANGED broadcast after ready
			if (ready) {
				ready = false
			} else {
				onConnectionChangedCallback?.invoke()
			}
		}
	}

	protected fun onScreenOff() {
		onScreenOffCallback?.invoke()
	}

	/**
	 * The callbacks are stored before the receiver is registered, so a broadcast delivered right
	 * after registration already finds them.
	 */
	fun register(onScreenOff: () -> Unit, onConnectionChanged: () -> Unit) {
		onScreenOffCallback = onScreenOff
		onConnectionChangedCallback = onConnectionChanged
		// From API 33 the call takes an export flag, and RECEIVER_EXPORTED lets broadcasts sent by
		// other processes reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			appContext.registerReceiver(
				receiver,
				intentFilter,
				Context.RECEIVER_EXPORTED
			)
		} else {
			appContext.registerReceiver(receiver, intentFilter)
		}
	}

	/**
	 * This must be the same receiver instance that register used, and after the scope is cancelled
	 * a pending debounce never invokes its callback.
	 */
	fun unregister() {
		appContext.unregisterReceiver(receiver)
		scope.cancel()
	}

	@TargetApi(24)
	private class BroadcastHelperImpl(
		context: Context
	) : BroadcastHelper(context) {
		private val screenReceiver = object : BroadcastReceiver() {
			override fun onReceive(context: Context?, intent: Intent?) {
				AppLog.d(this@BroadcastHelperImpl.formatLogLine("onReceive", "Action: ${intent?.action}"))
				when (intent?.action) {
					Intent.ACTION_SCREEN_OFF -> { onScreenOff() }
					"android.net.wifi.WIFI_AP_STATE_CHANGED" -> { onWifiApStateChanged() }
				}
			}
		}
		/**
		 * The filter is built once, so register and every later read get the same instance.
		 */
		private val intentFilterLazy by lazy {
			createIntentFilter()
		}

		override val receiver: BroadcastReceiver
			get() = screenReceiver

		override val intentFilter: IntentFilter
			get() = intentFilterLazy

		private fun createIntentFilter(): IntentFilter {
			val filter = IntentFilter().apply {
				addAction(Intent.ACTION_SCREEN_OFF)
				addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
			}
			return filter
		}
	}

	companion object {
		fun create(context: Context): BroadcastHelper = BroadcastHelperImpl(context)
	}
}
