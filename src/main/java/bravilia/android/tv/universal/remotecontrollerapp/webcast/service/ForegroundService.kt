/*
 * Runs the web cast. An HTTP server started on the stored port in onCreate serves JPEG frames that
 * a MediaProjection capture pushes into the frames flow. StartStream marks that cast permission is
 * awaited, and the consent result then arrives as CastIntent, which starts capture, or as
 * CastPermissionsDenied. The screen is rendered into an ImageReader whose images are encoded to
 * JPEG on a background HandlerThread. Every change goes to the companion's stateFlow, which
 * outlives the instance. stopCapture tears capture down and restarts the server.
 */
package bravilia.android.tv.universal.remotecontrollerapp.webcast.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import app.mjpeg.httpserver.HttpServer
import app.mjpeg.httpserver.HttpServer.HttpServerEvent
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.helper.IntentAction
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.helper.WebcastHelper
import common.AppError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger as AppLog
import mjpeg.AddressNotFoundError
import mjpeg.CastSecurityError
import mjpeg.ClientInfo
import net.obvara.formatLogLine
import org.koin.android.ext.android.inject
import settingsstore.SettingsStoreApi
import java.io.ByteArrayOutputStream
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The web-cast service: serves the phone screen, captured through MediaProjection, as an MJPEG stream on
 * the server port of [SettingsStoreApi] to a browser on the LAN. Commands arrive as [IntentAction]s;
 * every change is published on [serviceState].
 */
class ForegroundService : Service() {

    companion object {
        /**
         * Replay 1 gives a new collector the latest state. With drop-oldest overflow, tryEmit
         * always succeeds from any thread and never waits for slow collectors.
         */
        private val stateFlow = MutableSharedFlow<WebcastService>(
            replay = 1, extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        val serviceState: SharedFlow<WebcastService> = stateFlow.asSharedFlow()
    }

    private val settings: SettingsStoreApi by inject()
    private val webcastHelper: WebcastHelper by inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds only the newest JPEG: each emit drops the previous one, so the server never queues
     * stale frames behind the capture.
     */
    private val frames = MutableSharedFlow<ByteArray>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private lateinit var httpServer: HttpServer

    private var isStreaming = false
    private var waitingCastPermission = false
    private var appError: AppError? = null

    private var projection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    private var captureThread: HandlerThread? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        AppLog.log(formatLogLine("onCreate"))
        httpServer = HttpServer(settings, frames) { event -> scope.launch { onServerEvent(event) } }
        scope.launch {
            // The server starts on the first port value stored. Later port changes are not
            // followed here.
            val port = settings.serverPortFlow.first()
            httpServer.start(null, port)
            publishState()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = IntentAction.fromIntent(intent)
        AppLog.log(formatLogLine("onStartCommand", "$action"))
        when (action) {
            IntentAction.GetServiceState -> publishState()
            IntentAction.StartStream -> {
                // A repeated StartStream during streaming only republishes the state. It neither
                // waits for permission again nor clears the error.
                if (!isStreaming) {
                    waitingCastPermission = true
                    appError = null
                }
                publishState()
            }
            IntentAction.StopStream -> {
                stopCapture()
                publishState()
            }
            IntentAction.CastPermissionsDenied -> {
                waitingCastPermission = false
                appError = CastSecurityError("Screen capture denied")
                publishState()
            }
            is IntentAction.CastIntent -> {
                waitingCastPermission = false
                startCapture(action.intent)
                publishState()
            }
            null -> Unit
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        AppLog.log(formatLogLine("onDestroy"))
        stopCapture()
        httpServer.destroy()
        scope.cancel()
        // The scope is cancelled by now, so this last Idle is emitted directly. It remains the
        // replayed value for later subscribers.
        stateFlow.tryEmit(WebcastService.Idle)
        super.onDestroy()
    }

    private fun onServerEvent(event: HttpServerEvent) {
        when (event) {
            is HttpServerEvent.Update.Clients -> stateFlow.tryEmit(WebcastService.ClientsMessage(event.clients))
            is HttpServerEvent.Update.Statistics -> Unit
            is HttpServerEvent.Error -> {
                appError = event.error
                publishState()
            }
        }
    }

    private fun publishState() {
        val interfaces = netInterfaces()
        // The missing-address error is set only when no other error is held, and cleared only when
        // it is that same error. For example, turning Wi-Fi off gives AddressNotFoundError and
        // turning it back on clears it, but a CastSecurityError stays through both changes.
        if (interfaces.isEmpty() && appError == null) appError = AddressNotFoundError
        if (interfaces.isNotEmpty() && appError == AddressNotFoundError) appError = null
        stateFlow.tryEmit(WebcastService.ServiceState(isStreaming, interfaces, waitingCastPermission, appError))
    }

    /** The IPv4 addresses of the interfaces that are up, loopback excluded. */
    private fun netInterfaces(): List<ClientInfo> = try {
        // Each IPv4 address of each up, non-loopback interface becomes one entry, so an interface
        // with two IPv4 addresses gives two entries, and IPv6 addresses are skipped. Any failure
        // yields an empty list.
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { nif -> nif.inetAddresses.toList().filterIsInstance<Inet4Address>().map { ClientInfo(nif.displayName, it) } }
    } catch (e: Exception) {
        AppLog.logException(e)
        emptyList()
    }

    private fun startCapture(consent: Intent) {
        if (isStreaming) return
        try {
            // The foreground service must be running, typed as media projection on Android 10 and
            // later, before getMediaProjection is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(WebcastHelper.NOTIFICATION_ID, webcastHelper.createForegroundNotification(true), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            } else {
                startForeground(WebcastHelper.NOTIFICATION_ID, webcastHelper.createForegroundNotification(true))
            }
            val manager = getSystemService(MediaProjectionManager::class.java)
            val mediaProjection = manager?.getMediaProjection(Activity.RESULT_OK, consent)
                ?: throw SecurityException("No media projection")
            projection = mediaProjection
            // When the projection ends from outside, capture is torn down and the change is
            // published on the main thread.
            mediaProjection.registerCallback(object : MediaProjection.Callback() {
                override fun onStop() {
                    stopCapture()
                    publishState()
                }
            }, Handler(mainLooper))

            val metrics = resources.displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            val thread = HandlerThread("WebcastCapture").also { it.start() }
            captureThread = thread
            // Sized to the full screen in RGBA. Up to two images can be held, and
            // acquireLatestImage below keeps only the newest one.
            val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
            imageReader = reader
            // Images are handled on the capture thread, so bitmap copying and JPEG encoding stay
            // off the main thread.
            reader.setOnImageAvailableListener({ onImageAvailable(it) }, Handler(thread.looper))
            virtualDisplay = mediaProjection.createVirtualDisplay(
                "Webcast", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null
            )
            isStreaming = true
            appError = null
        } catch (e: SecurityException) {
            AppLog.logException(e)
            appError = CastSecurityError(e.message)
            stopCapture()
        }
    }

    private fun onImageAvailable(reader: ImageReader) {
        val image = try {
            // acquireLatestImage discards older pending images. An IllegalStateException, for
            // example from a closed reader, skips this frame.
            reader.acquireLatestImage()
        } catch (e: IllegalStateException) {
            null
        } ?: return
        image.use {
            val plane = it.planes[0]
            // Rows can be longer than the width times the pixel size. For example, with width
            // 1080, pixelStride 4 and rowStride 4352, the padding is 32 bytes. The bitmap is then
            // made 1088 pixels wide to take the buffer as it is, and is cropped back to 1080.
            val rowPadding = plane.rowStride - plane.pixelStride * it.width
            val padded = Bitmap.createBitmap(it.width + rowPadding / plane.pixelStride, it.height, Bitmap.Config.ARGB_8888)
            padded.copyPixelsFromBuffer(plane.buffer)
            val bitmap = if (rowPadding == 0) padded else Bitmap.createBitmap(padded, 0, 0, it.width, it.height)
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            frames.tryEmit(out.toByteArray())
        }
    }

    private fun stopCapture() {
        if (isStreaming) {
            stateFlow.tryEmit(WebcastService.StreamIdle)
            // A restarted server ends the clients' streams; they get the next capture's frames only.
            frames.resetReplayCache()
            scope.launch { httpServer.start(null, settings.serverPortFlow.first()) }
        }
        isStreaming = false
        virtualDisplay?.release()
        virtualDisplay = null
        val reader = imageReader
        imageReader = null
        // The reader is closed on the capture thread, after any frame it is converting.
        captureThread?.let { Handler(it.looper).post { reader?.close() } } ?: reader?.close()
        // quitSafely still runs messages that are already queued, so the close posted above runs
        // before the thread ends.
        captureThread?.quitSafely()
        captureThread = null
        // If the projection's callback then calls onStop, stopCapture finds isStreaming false and
        // the fields null. It only stops the foreground again before publishState.
        projection?.stop()
        projection = null
        @Suppress("DEPRECATION")
        stopForeground(true)
    }
}
