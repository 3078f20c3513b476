package app.firetv.connection

import android.content.Context
import java.util.Locale

/**
 * Facade that selects the correct TV connection based on device model.
 *
 * Determines whether a Samsung TV uses the WebSocket or legacy socket
 * protocol based on the model name, then delegates commands to the
 * appropriate backend.
 */
class SamsungTvManager {

    private var connectionListener: SamsungConnectionListener? = null
    private var legacyTv = false
    private var deviceModel: String? = null

    fun setConnectionListener(listener: SamsungConnectionListener) {
        connectionListener = listener
    }

    /**
     * Connects to a Samsung TV.
     * Series A, B, C, D, E, F = legacy socket; all others = WebSocket.
     */
    fun connect(ipAddress: String?, friendlyName: String?, model: String?) {
        // disconnect, openApp and sendCommand route by the flag stored here from the last connect.
        // getPowerState instead re-derives the route from its own argument.
        val legacy = isLegacyModel(model)
        legacyTv = legacy
        deviceModel = model

        if (!legacy) {
            val samsungWs = SamsungWebSocket.getInstance()
            samsungWs?.setListener(connectionListener)
            SamsungWebSocket.getInstance()!!.keepAlive = true
            // appContext is whatever was last set through getInstance(context) or setAppContext;
            // it can be null.
            SamsungWebSocket.getInstance()!!.connect(appContext, friendlyName, ipAddress)
        } else {
            val legacyConn = LegacyTvConnection.getInstance()
            legacyConn?.setListener(connectionListener)
            LegacyTvConnection.getInstance()!!.connect(ipAddress)
        }
    }

    /**
     * Detects the TV series from the model string.
     * Strips dashes, skips the first two chars, strips digits, takes the first
     * remaining char in lowercase → mapped to TvSeries enum.
     */
    fun detectSeries(model: String?): TvSeries {
        if (model == null || model.isEmpty()) return TvSeries.UNKNOWN_SERIES
        try {
            val stripped = model.replace("-", "")
            if (stripped.isEmpty()) return TvSeries.UNKNOWN_SERIES
            // A one-char result makes substring(2) throw, which is caught below and gives
            // UNKNOWN_SERIES. Example: "UE55-KU6400" becomes "UE55KU6400", then "55KU6400", then
            // "KU", giving "k" and K_SERIES.
            val afterPrefix = stripped.substring(2)
            val noDigits = afterPrefix.replace("\\d".toRegex(), "")
            if (noDigits.isEmpty()) return TvSeries.UNKNOWN_SERIES
            val c = noDigits.substring(0, 1).lowercase(Locale.getDefault())
            return when {
                c == "a" -> TvSeries.A_SERIES
                c == "b" -> TvSeries.B_SERIES
                c == "c" -> TvSeries.C_SERIES
                c == "d" -> TvSeries.D_SERIES
                c == "e" -> TvSeries.E_SERIES
                c == "f" -> TvSeries.F_SERIES
                c == "h" -> TvSeries.H_SERIES
                c == "j" -> TvSeries.J_SERIES
                c == "k" -> TvSeries.K_SERIES
                c == "m" -> TvSeries.M_SERIES
                c == "q" -> TvSeries.Q_SERIES
                c == "n" -> TvSeries.N_SERIES
                c == "t" -> TvSeries.T_SERIES
                else -> TvSeries.UNKNOWN_SERIES
            }
        } catch (_: Exception) {
            // Any parsing failure counts as a non-legacy model.
            return TvSeries.UNKNOWN_SERIES
        }
    }

    /**
     * Disconnects from the current Samsung TV protocol.
     */
    fun disconnect() {
        if (!legacyTv) {
            SamsungWebSocket.getInstance()!!.disconnect()
        } else {
            LegacyTvConnection.getInstance()!!.disconnect()
        }
    }

    /**
     * Returns whether the connection for the given model is open, or null without an instance.
     */
    fun getPowerState(model: String?): Boolean? {
        return if (!isLegacyModel(model)) {
            SamsungWebSocket.getInstance()?.isOpen
        } else {
            LegacyTvConnection.getInstance()?.isConnected()
        }
    }

    /**
     * Returns true if the model is a legacy TV series (A–F).
     */
    fun isLegacyModel(model: String?): Boolean {
        val series = detectSeries(model)
        // Null, unparsable and unlisted letters give UNKNOWN_SERIES, so those models take the
        // WebSocket path.
        return series == TvSeries.A_SERIES ||
                series == TvSeries.B_SERIES ||
                series == TvSeries.C_SERIES ||
                series == TvSeries.D_SERIES ||
                series == TvSeries.E_SERIES ||
                series == TvSeries.F_SERIES
    }

    fun isLegacyTv(): Boolean = legacyTv

    /**
     * Opens an application on the Samsung TV.
     */
    fun openApp(appId: String) {
        if (!legacyTv) {
            SamsungWebSocket.getInstance()!!.openApp(appId)
        } else {
            // Legacy TVs get the app id through the same path as a key command.
            LegacyTvConnection.getInstance()!!.sendCommand(appId)
        }
    }

    /**
     * Sends a commandKey to the TV.
     */
    fun sendCommand(commandKey: String?, textMode: Boolean = false) {
        if (!legacyTv) {
            if (textMode) {
                SamsungWebSocket.getInstance()!!.sendInputString(commandKey)
            } else {
                SamsungWebSocket.getInstance()!!.sendKeyCommand(commandKey)
            }
        } else {
            // textMode has no effect on legacy TVs.
            LegacyTvConnection.getInstance()!!.sendCommand(commandKey)
        }
    }

    /**
     * Passes the authentication token to the WebSocket connection.
     */
    fun setAuthToken(token: String) {
        // The token only reaches the WebSocket backend; legacy connections never receive it.
        SamsungWebSocket.getInstance()?.token = token
    }

    companion object {
        private var instance: SamsungTvManager? = null
        private var appContext: Context? = null

        fun getInstance(): SamsungTvManager? = instance
        fun setInstance(inst: SamsungTvManager?) { instance = inst }

        fun setAppContext(context: Context?) { appContext = context }

        fun getInstance(context: Context?): SamsungTvManager? {
            setAppContext(context)
            // The instance is created lazily. getInstance() without a context returns null until
            // this has run once.
            if (getInstance() == null) setInstance(SamsungTvManager())
            return getInstance()
        }
    }
}
