/*
 * Keeps a map of client endpoints, keyed by a hash of address and port, with each ConnectedClient
 * guarding its own PIN, block, hold and byte-count state under its own monitor. Request handlers
 * call addClient, addSentBytes, onPinChecked, markSlow and markDisconnected, while the PIN and
 * block checks read the same map. A coroutine on the IO dispatcher reads the two settings flows
 * once, then every tick evicts disconnected clients whose hold has passed, drains the byte
 * counters into a fixed 32-sample window and emits both snapshots. configure re-reads the
 * settings, and destroy cancels the scope, which stops the timer.
 */
package app.mjpeg.httpserver

import app.mjpeg.httpserver.HttpServer.HttpServerEvent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger as AppLog
import model.ClientInfo
import model.StatisticSample
import net.obvara.formatLogLine
import request.ClientRequest
import settingsstore.SettingsStoreApi
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks connected clients and, once a second, publishes client info and a rolling per-second byte
 * history through onHttpServerEvent.
 */
class ClientData(
    private val mjpegSettings: SettingsStoreApi,
    private val onHttpServerEvent: (HttpServerEvent) -> Unit
) {

    /**
     * Per-endpoint state; every mutator and toInfo synchronize on the instance, so the timer and
     * request threads see consistent values.
     */
    data class ConnectedClient(
        private val id: Long,
        val address: String,
        private val port: Int,
        private var pinCheckAttempt: Int = 0,
        var isPinValidated: Boolean = false,
        var isBlocked: Boolean = false,
        private var isSlowConnection: Boolean = false,
        private var isDisconnected: Boolean = false,
        var sendBytes: Long = 0,
        private var holdUntil: Long = 0
    ) {

        companion object {

            fun create(rcp: ClientRequest): ConnectedClient {
                return ConnectedClient(computeId(rcp), rcp.address, rcp.port)
            }

            /**
             * The same address and port always give the same id, so a reconnect from that endpoint
             * finds its earlier entry, block included.
             */
            fun computeId(rcp: ClientRequest): Long {
                val key = rcp.address + ":" + rcp.port
                return key.hashCode().toLong()
            }
        }

        private fun blockClient() {
            isPinValidated = false
            isBlocked = true
            // A block holds for 5 * 60 * 1000 = 300000 ms, and disconnect keeps this longer hold
            // rather than replacing it.
            holdUntil = System.currentTimeMillis() + (5 * 60 * 1000)
        }

        @Synchronized
        fun addBytes(bytesCount: Int) {
            sendBytes += bytesCount
        }

        @Synchronized
        fun resetSendBytes() {
            sendBytes = 0
        }

        @Synchronized
        fun onPinChecked(isPinValid: Boolean, blockAddress: Boolean) {
            if (isPinValid) {
                // A valid PIN is ignored while blocked, so a blocked client cannot unblock itself
                // by finally entering the right PIN.
                if (!isBlocked) {
                    isPinValidated = isPinValid
                    pinCheckAttempt = 0
                }
            } else {
                // Failures 1 to 4 only count; the fifth blocks when blockAddress is true, and the
                // counter goes on rising afterwards.
                pinCheckAttempt++
                if (blockAddress && pinCheckAttempt >= 5) {
                    blockClient()
                }
            }
        }

        @Synchronized
        fun disconnect() {
            isDisconnected = true
            if (!isBlocked) {
                // Unblocked clients stay listed for 5000 ms after disconnecting.
                holdUntil = System.currentTimeMillis() + (5 * 1000)
            }
        }

        @Synchronized
        fun markSlow() {
            isSlowConnection = true
        }

        @Synchronized
        fun isHoldExpired(now: Long): Boolean {
            // A client that is still connected is never expired, whatever holdUntil says.
            return isDisconnected && holdUntil <= now
        }

        @Synchronized
        fun toInfo(): ClientInfo {
            return ClientInfo(
                id,
                "$address:$port",
                isSlowConnection,
                isDisconnected,
                isBlocked
            )
        }
    }

    companion object {
        /**
         * Lets lookups write rcp.clientId instead of calling computeId.
         */
        val ClientRequest.clientId: Long
            get() = ConnectedClient.computeId(this)
    }

    private val clients = ConcurrentHashMap<Long, ConnectedClient>() // clientId -> details
    private val statistics = LinkedList<StatisticSample>()
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    init {
        AppLog.log(this.formatLogLine("init"))
        // 32 samples are seeded at one-second steps, from now minus 30000 ms up to now plus 1000
        // ms, so the chart starts full of zeros.
        var s = System.currentTimeMillis() - (1000 * 30)
        for (i in 0..31) {
            statistics.addLast(StatisticSample(s, 0))
            s += 1000
        }
    }

    internal suspend fun configure() {
        AppLog.log(this.formatLogLine("configure"))
        // Only the current value of each flow is read, so later setting changes apply only when
        // configure runs again.
        isPinEnabled = mjpegSettings.pinEnabledFlow().first()
        isBlockAddressEnabled = mjpegSettings.blockAddressFlow().first()
    }

    var isPinEnabled = false

    var isBlockAddressEnabled = false

    /**
     * This also drops blocked entries and pending holds, so any block is forgotten.
     */
    fun clearClients() {
        clients.clear()
    }

    fun destroy() {
        AppLog.log(this.formatLogLine("destroy"))
        scope.cancel()
    }

    fun isPinCheckRequired(rcp: ClientRequest): Boolean {
        // This equals pinEnabled && blockAddress && (!validated || blocked): with both settings
        // on, a validated client still needs a check if any client at its address is blocked.
        return !(!isPinEnabled || !isBlockAddressEnabled || isPinValidated(rcp) && !hasBlockedClient(rcp))
    }

    fun isPinValidated(rcp: ClientRequest): Boolean {
        return clients[rcp.clientId]?.isPinValidated ?: false
    }

    fun hasBlockedClient(rcp: ClientRequest): Boolean {
        if (isPinEnabled && isBlockAddressEnabled) {
            // Matching is by address alone, so a block on one port affects every port of that
            // address.
            val blockedClients = clients.filter { it.value.address == rcp.address && it.value.isBlocked }
            return blockedClients.isNotEmpty()
        }
        return false
    }

    fun isBlocked(rcp: ClientRequest): Boolean {
        if (isPinEnabled && isBlockAddressEnabled) {
            // Unlike hasBlockedClient, this looks only at the exact address and port.
            val client = clients[rcp.clientId]
            if (client != null) {
                return client.isBlocked
            }
        }
        return false
    }

    fun addClient(rcp: ClientRequest) {
        // An existing entry is kept, so its counters and block state carry over to the new
        // connection.
        var client = clients[rcp.clientId]
        if (client == null) {
            client = ConnectedClient.create(rcp)
            clients[rcp.clientId] = client
        }
    }

    fun markDisconnected(rcp: ClientRequest): Unit? {
        // Returns null when the endpoint has no entry.
        val client = clients[rcp.clientId]
        return client?.disconnect()
    }

    fun addSentBytes(rcp: ClientRequest, bytesCount: Int): Unit? {
        val client = clients[rcp.clientId]
        return client?.addBytes(bytesCount)
    }

    fun onPinChecked(rcp: ClientRequest, isPinValid: Boolean): Unit? {
        val client = clients[rcp.clientId]
        // isBlockAddressEnabled is passed as blockAddress, so PIN failures block only while that
        // setting is on.
        return client?.onPinChecked(isPinValid, isBlockAddressEnabled)
    }

    /** Marks slow client */
    fun markSlow(rcp: ClientRequest): Unit? {
        val client = clients[rcp.clientId]
        return client?.markSlow()
    }

    /**
     * This init block comes after every property initializer, so clients, statistics, scope and
     * the two flags exist before the coroutine starts.
     */
    init {
        scope.launch(CoroutineName("ClientStatistic.SendStatistic timer")) {
            isPinEnabled = mjpegSettings.pinEnabledFlow().first()
            isBlockAddressEnabled = mjpegSettings.blockAddressFlow().first()
            while (isActive) {
                val s = System.currentTimeMillis()

                // Evicting first keeps clients that are past their hold out of this tick's totals
                // and client list.
                clients.values.removeAll { it.isHoldExpired(s) }

                var bytes = 0L
                for (i in clients.values) {
                    // The read and the reset share the client's monitor, which addBytes also uses,
                    // so no bytes added between them are lost.
                    synchronized(i) {
                        bytes += i.sendBytes
                        i.resetSendBytes()
                    }
                }
                // Dropping the oldest sample before appending keeps the window at exactly 32
                // entries.
                statistics.removeFirst()
                statistics.addLast(StatisticSample(
                    timestamp = s,
                    bytesCount = bytes
                ))
                val clientsData = clients.values.map { it.toInfo() }.sortedBy { it.id }
                val data = statistics.sortedBy { it.timestamp }

                onHttpServerEvent(HttpServerEvent.Update.Clients(clientsData))
                onHttpServerEvent(HttpServerEvent.Update.Statistics(data))

                // The delay comes after the work, so each cycle takes slightly more than one
                // second.
                delay(1000L)
            }
        }
    }
}
