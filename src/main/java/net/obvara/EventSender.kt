/*
 * Declares an event-sending contract and its event types. NetworkEvent subclasses go through
 * sendEvent. ConnectionEvent splits into open connection signals and sealed data updates that
 * carry traffic or client lists.
 */
package net.obvara

import android.content.Intent
import model.ClientInfo

/**
 * Sends events and can be destroyed
 */
interface EventSender {
    fun sendEvent(event: NetworkEvent, timeout: Long = 0)
    fun destroy()

    /**
     * Events that can be sent through [sendEvent]
     */
    open class NetworkEvent {
        // Prints the runtime subclass name, so ReadyEvent logs as "ReadyEvent".
        override fun toString() = this::class.java.simpleName

        object ReadyEvent: NetworkEvent()
        object TimeoutEvent: NetworkEvent()
        object ErrorEvent: NetworkEvent()

        class IntentEvent(val intent: Intent): NetworkEvent()

        object CancelEvent: NetworkEvent()
        object CloseEvent: NetworkEvent()
    }


    /**
     * Connection state and data updates
     */
    sealed class ConnectionEvent {
        /**
         * Abstract but not sealed, so signal kinds can be added elsewhere.
         */
        abstract class ConnectionSignal : ConnectionEvent()
        sealed class DataUpdate : ConnectionEvent() {
            class TrafficUpdate(val traffic: List<Any>) : DataUpdate()
            class ClientsUpdate(val clients: List<ClientInfo>) : DataUpdate()
        }

        data object ConnectionChanged : ConnectionEvent()
    }
}
