package bravilia.android.tv.universal.remotecontrollerapp.webcast.service

import common.AppError
import mjpeg.ClientInfo

/** Messages the web-cast service (ForegroundService) publishes to the app. */
sealed class WebcastService {

    /** Whether the screen is streamed, the addresses it is served on, a pending capture prompt, the last error. */
    data class ServiceState(
        val isStreaming: Boolean,
        val netInterfaces: List<ClientInfo>,
        val waitingCastPermission: Boolean,
        val appError: AppError?
    ) : WebcastService()

    /** The clients connected to the server. */
    data class ClientsMessage(val clients: List<model.ClientInfo>) : WebcastService()

    /** Streaming stopped. */
    object StreamIdle : WebcastService()

    /** The service is not running. */
    object Idle : WebcastService()
}
