package app.firetv.connection

import com.koushikdutta.async.Util
import com.koushikdutta.async.AsyncServer
import com.koushikdutta.async.AsyncSocket
import com.koushikdutta.async.ByteBufferList
import android.util.Base64
import java.io.IOException
import java.io.Writer
import java.nio.charset.StandardCharsets

/**
 * Connection to legacy Samsung TVs over a raw TCP socket on port 55000,
 * with base-64 encoded payloads.
 */
class LegacyTvConnection {

    private var asyncServer: AsyncServer? = null
    private var listener: SamsungConnectionListener? = null
    private var ipAddress: String? = null
    private var socket: AsyncSocket? = null
    private var pendingCommand: String? = null

    fun setListener(l: SamsungConnectionListener?) {
        listener = l
    }

    /**
     * Writes a length-prefixed string to the stream.
     */
    private fun writeLengthPrefixed(writer: Writer, data: String?) {
        try {
            data?.let {
                // The length goes out as two chars, low byte first, then the text. A null value
                // writes nothing.
                writer.write(it.length and 0xff)
                writer.write(it.length shr 8)
                writer.write(it)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes base-64 encoded string with length prefix.
     */
    private fun writeEncodedString(writer: Writer, value: String) {
        val bytes = value.toByteArray(StandardCharsets.UTF_8)
        // NO_WRAP keeps line breaks out, so the prefix counts only Base64 chars. "abc" becomes
        // "YWJj", with length 4.
        val encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
        writeLengthPrefixed(writer, encoded)
    }

    /**
     * Builds the handshake payload (sent on connect).
     */
    private fun buildHandshakePayload(deviceId: String, userId: String, appName: String): String {
        return java.io.StringWriter().use { sw ->
            val out = sw
            out.write(100)
            out.write(0)
            writeEncodedString(out, deviceId)
            writeEncodedString(out, userId)
            writeEncodedString(out, appName)
            out.flush()
            sw.toString()
        }
    }

    /**
     * Builds the open-app payload.
     */
    private fun buildOpenAppPayload(commandKey: String): String {
        return java.io.StringWriter().use { sw ->
            val out = sw
            out.write(0)
            out.write(0)
            out.write(0)
            writeEncodedString(out, commandKey)
            sw.toString()
        }
    }

    /**
     * Builds the Samsung TV remote command payload.
     * Includes device identification and handshake metadata.
     */
    fun buildDevicePayload(): String? {
        val deviceId = GalleryViewModel.getDeviceId(true)
        val userId = GalleryViewModel.getUserId()
        return java.io.StringWriter().use { sw ->
            val out = sw
            out.write(0)
            writeLengthPrefixed(out, "iphone.iapp.samsung")
            try {
                // A null device or user id throws NullPointerException here. The catch below
                // handles only IOException.
                val handshake = buildHandshakePayload(deviceId!!, userId!!, "TVRemoteControlTV")
                writeLengthPrefixed(out, handshake)
                out.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }

    fun buildAppPayload(commandKey: String?): String? {
        // A null or empty key returns null.
        if (commandKey == null || commandKey.isEmpty()) return null
        return java.io.StringWriter().use { sw ->
            val out = sw
            out.write(0)
            writeLengthPrefixed(out, "iphone.iapp.samsung")
            val openApp = buildOpenAppPayload(commandKey)
            writeLengthPrefixed(out, openApp)
            out.toString()
        }
    }

    // ============================================================
    // Socket lifecycle
    // ============================================================

    /**
     * Disconnects the legacy TV TCP socket.
     */
    fun disconnect() {
        asyncServer?.let { server ->
            if (server.isRunning) {
                server.stop()
                socket?.let {
                    if (it.isOpen()) {
                        it.close()
                        socket = null
                    }
                }
                asyncServer = null
            }
        }
    }

    /**
     * Returns true if the socket is connected.
     */
    fun isConnected(): Boolean {
        return socket?.let { it.isOpen() } ?: false
    }

    /**
     * Connects to the legacy TV at port 55000 and, once the socket is open,
     * sends the device payload.
     */
    fun connect(ipAddress: String?) {
        val server = asyncServer
        "asyncServer: $server"
        // An existing server is torn down first, so only one AsyncServer instance is kept per connection.
        if (server != null && server.isRunning) {
            server.stop()
            socket?.let {
                if (it.isOpen()) {
                    it.close()
                    socket = null
                }
            }
            asyncServer = null
        }

        this.ipAddress = ipAddress

        Util.SUPRESS_DEBUG_EXCEPTIONS = true
        val newServer = AsyncServer()
        asyncServer = newServer
        "asyncServer2: $newServer str $ipAddress"
        // The error argument is ignored. A socket is stored only when the callback supplies one,
        // and the device payload always goes out first on it.
        newServer.connectSocket(ipAddress, 55000) { ex, sock ->
            "asyncServer2: callback $sock"
            if (sock != null) {
                socket = sock
                sock.write(ByteBufferList(buildDevicePayload()!!.toByteArray(Charsets.ISO_8859_1)))
                listener?.onConnected()
                buildAppPayload(pendingCommand)?.let { payload -> sock.write(ByteBufferList(payload.toByteArray(Charsets.ISO_8859_1))) }
                pendingCommand = null
            }
        }
    }

    fun sendCommand(commandKey: String?) {
        val sock = socket
        // Reconnect if socket is stale
        if (sock == null || !sock.isOpen()) {
            // Throws NullPointerException if connect was never called.
            val ip = ipAddress!!
            if (ip.isNotEmpty()) {
                pendingCommand = commandKey
                connect(ipAddress)
            }
            return
        }
        // With a stale socket, the command is held and sent once the reconnect opens a socket.
        // An empty key (a cleared text field) has no payload, so nothing goes out.
        socket?.let {
            buildAppPayload(commandKey)?.let { payload -> it.write(ByteBufferList(payload.toByteArray(Charsets.ISO_8859_1))) }
        }
    }

    companion object {
        private var instance: LegacyTvConnection? = null

        fun getInstance(): LegacyTvConnection? {
            // Created lazily, so this never returns null unless setInstance(null) follows.
            if (instance == null) setInstance(LegacyTvConnection())
            return instance
        }

        fun setInstance(inst: LegacyTvConnection?) { instance = inst }
    }
}
