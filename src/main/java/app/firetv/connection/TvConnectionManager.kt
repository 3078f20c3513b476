package app.firetv.connection

import android.content.Context
import android.content.Intent
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket

/**
 * Android TV remote connection: a TLS socket to the TV (port 6466) carrying the packets that
 * PacketCodec frames as [01][type][len16 BE][payload]. Key events go out as type-2 packets, text
 * as type-18 packets; type-18 packets from the TV update the text field shown by InputActivity.
 * A TV that refuses the TLS handshake of an unpaired client shows a PIN: the PIN typed in the app
 * goes out on the next connection in a type-0 packet after the handshake packets, and the TV
 * answers a right PIN with a packet and closes the connection on a wrong one.
 */
class TvConnectionManager private constructor(context: Context) {

    interface ConnectionListener {
        fun onPairingFailed()
        fun requestSecret(onEnterSecret: (Boolean, String?) -> Unit)
        fun onDisconnecting()
        fun onReset()
        fun onConnected()
    }

    private val appContext: Context = context.applicationContext ?: context
    private val codec = PacketCodec()
    private val writer = java.util.concurrent.Executors.newSingleThreadExecutor()
    private var listener: ConnectionListener? = null
    @Volatile private var socket: Socket? = null
    @Volatile private var output: OutputStream? = null
    private var newAndroidTv = false
    private var pairingAttempted = false
    @Volatile private var secret: String? = null
    private var label = ""
    private var textValue = ""
    private var selectionStart = 0
    private var textFieldStatus = false

    fun setConnectionListener(listener: ConnectionListener?) {
        this.listener = listener
    }

    /** Connects to ip:port (TLS when useTls) and sends the handshake packets; blocks until done. */
    fun initialize(ip: String, port: Int, useTls: Boolean) {
        val pin = secret
        secret = null
        close()
        newAndroidTv = useTls
        listener?.onReset()
        try {
            val plain = Socket()
            socket = plain
            plain.connect(InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS)
            val sock = if (useTls) {
                (SslContexts.getContext("TLS").socketFactory.createSocket(plain, ip, port, true) as SSLSocket)
                    .also { socket = it }
                    .apply { startHandshake() }
            } else plain
            socket = sock
            output = sock.getOutputStream()
            send(codec.handshakeA)
            send(codec.handshakeB)
            if (pin != null) {
                // Laid out as the codec's sample header packet (TEST_PACKET), with the PIN as its message.
                send(codec.buildHeaderPacket(1, 1, 0x20, 0x03, pin))
                sock.soTimeout = CONNECT_TIMEOUT_MS
                readPacket(DataInputStream(sock.getInputStream()))
                sock.soTimeout = 0
            }
            pairingAttempted = false
            listener?.onConnected()
            Thread({ readLoop(sock) }, "TvConnectionReader").start()
        } catch (e: SSLException) {
            // The TV refuses an unpaired client: ask the user for the code shown on the TV, then retry.
            close()
            if (pairingAttempted) {
                pairingAttempted = false
                listener?.onPairingFailed()
            } else {
                pairingAttempted = true
                // The PIN dialog answers (cancelled, PIN): false with the PIN typed on Confirm.
                listener?.requestSecret { cancelled, code ->
                    if (!cancelled && !code.isNullOrEmpty()) {
                        secret = code
                        Thread { initialize(ip, port, useTls) }.start()
                    } else {
                        pairingAttempted = false
                        listener?.onPairingFailed()
                    }
                }
            }
        } catch (e: IOException) {
            close()
            pairingAttempted = false
            listener?.onPairingFailed()
        }
    }

    fun cancelPairing() {
        pairingAttempted = false
        close()
    }

    /** Sends a key press (down then up) for an Android key code. */
    fun sendKeyPress(keyCode: Int) {
        send(codec.buildSequencedPacket(ACTION_DOWN, keyCode))
        send(codec.buildSequencedPacket(ACTION_UP, keyCode))
    }

    /** Sends the field's whole text after typing addedChar, with the cursor at its end. */
    fun sendText(addedChar: String, fullText: String) {
        textValue = fullText
        selectionStart = fullText.length
        send(codec.buildStringPacket(fullText, fullText.length))
    }

    // remote: called by ControllerViewModel.openLgAppOnTv (the apps tab)
    /** Opens an app on the TV from its link: PacketCodec's app-link bytes in a raw (type 14) packet. */
    fun sendAppLink(url: String) {
        send(codec.buildRawPacket(codec.encodeAppLink(url)))
    }
    /** Voice input: starts the stream with the recorder's settings (a type-13 packet of three ints). */
    fun startVoice(sampleRate: Int, channelConfig: Int, encoding: Int) {
        send(codec.buildTriplePacket(sampleRate, channelConfig, encoding))
    }
    /** Voice input: a piece of the recording in a raw (type 14) packet. */
    fun sendVoiceData(data: ByteArray) {
        send(codec.buildRawPacket(data))
    }

    fun isNewAndroidTv(): Boolean = newAndroidTv

    fun getLabel(): String = label

    fun getTextValue(): String = textValue

    fun getSelectionStart(): Int = selectionStart

    fun isTextFieldActive(): Boolean = textFieldStatus

    /** Queues a packet; packets leave in order on the writer thread, never on the caller's. */
    private fun send(packet: ByteArray) {
        val out = output ?: return
        writer.execute {
            try {
                out.write(packet)
                out.flush()
            } catch (e: IOException) {
                close()
                listener?.onDisconnecting()
            }
        }
    }

    private fun readLoop(sock: Socket) {
        try {
            val input = DataInputStream(sock.getInputStream())
            while (true) {
                val (type, payload) = readPacket(input)
                if (type == TYPE_TEXT && payload.size >= 6 && payload[1].toInt() == 0) {
                    val length = java.nio.ByteBuffer.wrap(payload, 2, 4).int
                    textValue = String(payload, 6, length, Charsets.UTF_8)
                    selectionStart = if (payload.size >= 10 + length) java.nio.ByteBuffer.wrap(payload, 6 + length, 4).int else textValue.length
                    textFieldStatus = true
                    appContext.sendBroadcast(Intent("ANDROID_TEXT_UPDATED"))
                }
            }
        } catch (e: IOException) {
            if (socket === sock) {
                close()
                listener?.onDisconnecting()
            }
        }
    }

    /** Reads one [01][type][len16][payload] packet: the type and the payload. */
    private fun readPacket(input: DataInputStream): Pair<Int, ByteArray> {
        input.readUnsignedByte()
        val type = input.readUnsignedByte()
        val payload = ByteArray(input.readUnsignedShort())
        input.readFully(payload)
        return type to payload
    }

    private fun close() {
        val sock = socket
        socket = null
        output = null
        try {
            sock?.close()
        } catch (_: IOException) {
        }
    }

    companion object companion {
        private const val CONNECT_TIMEOUT_MS = 10000
        private const val ACTION_DOWN = 0
        private const val ACTION_UP = 1
        private const val TYPE_TEXT = 18

        private var instance: TvConnectionManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TvConnectionManager? {
            if (instance == null) instance = TvConnectionManager(context)
            return instance
        }
    }
}
