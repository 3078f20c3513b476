/*
 * Serves a live MJPEG feed over HTTP: a coroutine copies each frame from the flow into one shared
 * slot, and each stream client's input stream waits on frameLock for a newer frame number before
 * sending it. start stops any earlier run, creates fresh ClientData, starts frame collection and
 * then the NanoHTTPD listener. stop wakes waiting readers so their streams end; destroy also
 * cancels the scope, after which no new collection can be launched.
 */
package app.mjpeg.httpserver

import common.AppError
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger as AppLog
import model.ClientInfo
import model.StatisticSample
import mjpeg.AddressInUseError
import mjpeg.BindError
import net.obvara.formatLogLine
import request.ClientRequest
import settingsstore.SettingsStoreApi
import java.io.IOException
import java.io.InputStream
import java.net.BindException

/**
 * The web-cast HTTP server: "/" is a page showing the stream, "/stream.mjpeg" sends every JPEG frame of
 * [frames] as a multipart/x-mixed-replace stream. Clients and traffic are tracked by [ClientData] and
 * reported through [onHttpServerEvent].
 */
class HttpServer(
    private val settings: SettingsStoreApi,
    private val frames: Flow<ByteArray>,
    private val onHttpServerEvent: (HttpServerEvent) -> Unit
) {

    sealed class HttpServerEvent {
        sealed class Update : HttpServerEvent() {
            data class Clients(val clients: List<ClientInfo>) : Update()
            data class Statistics(val data: List<StatisticSample>) : Update()
        }

        data class Error(val error: AppError) : HttpServerEvent()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val frameLock = Object()
    private var frame: ByteArray? = null
    /**
     * frameNumber counts frames received; streams compare it with their own last number, so a
     * frame identical to the previous one still counts as new, and a slow client skips frames it
     * missed instead of queueing them.
     */
    private var frameNumber = 0L
    private var frameJob: Job? = null
    private var server: NanoHTTPD? = null
    private var clientData: ClientData? = null

    @Volatile
    private var running = false

    val isRunning: Boolean get() = running

    /** Listens on [host] (every interface when null) and [port]; a failure is reported as an Error event. */
    suspend fun start(host: String?, port: Int): Boolean {
        AppLog.log(formatLogLine("start", "$host:$port"))
        stop()
        val data = ClientData(settings, onHttpServerEvent)
        data.configure()
        clientData = data
        // running is set before the listener starts so a stream opened at once does not end
        // immediately in nextFrame.
        running = true
        // Each emitted JPEG replaces the slot; nothing is queued, so streams only ever see the
        // newest frame.
        frameJob = scope.launch {
            frames.collect { jpeg ->
                synchronized(frameLock) {
                    frame = jpeg
                    frameNumber++
                    frameLock.notifyAll()
                }
            }
        }
        val nano = MjpegServer(host, port)
        try {
            nano.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
        } catch (e: IOException) {
            AppLog.logException(e)
            stop()
            // A BindException, such as a port already taken, becomes AddressInUseError; any other
            // IOException becomes BindError with its message.
            onHttpServerEvent(HttpServerEvent.Error(if (e is BindException) AddressInUseError else BindError(e.message)))
            return false
        }
        server = nano
        return true
    }

    fun stop() {
        running = false
        // Clearing frame under the lock and notifying wakes every stream waiting in nextFrame;
        // with running false they return null and their responses end.
        synchronized(frameLock) { frame = null; frameLock.notifyAll() }
        server?.stop()
        server = null
        frameJob?.cancel()
        frameJob = null
        clientData?.destroy()
        clientData = null
    }

    fun destroy() {
        stop()
        scope.cancel()
    }

    private inner class MjpegServer(host: String?, port: Int) : NanoHTTPD(host, port) {
        override fun serve(session: IHTTPSession): Response {
            // A request arriving after stop has cleared clientData gets 503.
            val data = clientData ?: return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, MIME_PLAINTEXT, "")
            // NanoHTTPD does not expose the client's port, so one address counts as one client.
            val rcp = ClientRequest(session.remoteIpAddress ?: "", 0)
            // A blocked address gets 403 for every path, including the page.
            if (data.isBlocked(rcp) || data.hasBlockedClient(rcp)) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "")
            }
            return when (session.uri) {
                "/", "/index.html" -> newFixedLengthResponse(Response.Status.OK, MIME_HTML, INDEX_PAGE)
                STREAM_PATH -> {
                    // The client is registered before the response is built; MjpegStream.close
                    // marks it disconnected when the stream is closed.
                    data.addClient(rcp)
                    newChunkedResponse(Response.Status.OK, "multipart/x-mixed-replace; boundary=$BOUNDARY", MjpegStream(rcp)).apply {
                        addHeader("Cache-Control", "no-cache, no-store, must-revalidate")
                        addHeader("Pragma", "no-cache")
                    }
                }
                else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "")
            }
        }
    }

    /** One client's stream: blocks until the next frame, then hands it out as one multipart part. */
    private inner class MjpegStream(private val rcp: ClientRequest) : InputStream() {
        private var part = ByteArray(0)
        private var position = 0
        /**
         * Starting at -1 means a new client gets the current frame at once if one exists, since
         * frameNumber is never negative.
         */
        private var lastFrameNumber = -1L
        private var closed = false

        override fun read(): Int {
            val one = ByteArray(1)
            return if (read(one, 0, 1) <= 0) -1 else one[0].toInt() and 0xFF
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            // A new part is built only once the previous one has been read out, so parts never
            // interleave; e.g. a 5000-byte JPEG becomes the boundary and header lines with
            // Content-Length: 5000, the 5000 bytes and a CRLF, handed out over as many reads as
            // len allows.
            if (position >= part.size) {
                val jpeg = nextFrame() ?: return -1
                part = ("--$BOUNDARY\r\nContent-Type: image/jpeg\r\nContent-Length: ${jpeg.size}\r\n\r\n").toByteArray() +
                        jpeg + "\r\n".toByteArray()
                position = 0
            }
            // With len 1024 and 300 bytes left, count is 300; the next call then waits for a new
            // frame.
            val count = minOf(len, part.size - position)
            System.arraycopy(part, position, b, off, count)
            position += count
            clientData?.addSentBytes(rcp, count)
            return count
        }

        private fun nextFrame(): ByteArray? = synchronized(frameLock) {
            // The one-second timeout rechecks closed and running even if no notify arrives.
            while (!closed && running && (frame == null || frameNumber == lastFrameNumber)) frameLock.wait(1000)
            if (closed || !running) return null
            lastFrameNumber = frameNumber
            frame
        }

        override fun close() {
            closed = true
            clientData?.markDisconnected(rcp)
            synchronized(frameLock) { frameLock.notifyAll() }
        }
    }

    private companion object {
        const val BOUNDARY = "webcastframe"
        const val STREAM_PATH = "/stream.mjpeg"
        const val INDEX_PAGE = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">" +
                "<style>body{margin:0;background:#000}img{width:100vw;height:100vh;object-fit:contain}</style></head>" +
                "<body><img src=\"$STREAM_PATH\"></body></html>"
    }
}
