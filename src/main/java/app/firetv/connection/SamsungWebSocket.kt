/*
 * Controls a TV over a secure WebSocket remote-control channel on port 8002, and launches apps
 * through an HTTP endpoint on port 8001. connect builds the socket on a new thread and adds a
 * stored per-appName token to the URL when one exists. When the TV replies with
 * ms.channel.connect, onTextMessage saves any token it carries and calls listener.onConnected. Key
 * presses and text are wrapped as ms.remote.control JSON and sent only while the socket is open;
 * otherwise they only start a reconnect. Fields are written from the connect thread, the socket's
 * callbacks and the main thread, all on the one instance that getInstance hands out.
 */
package app.firetv.connection

import app.firetv.connection.SamsungConnectionListener
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketListener
import com.neovisionaries.ws.client.WebSocketState
import com.neovisionaries.ws.client.ThreadType as WebSocketThreadType
import app.codec.RemotePrefs
import com.neovisionaries.ws.client.WebSocketAdapter as WebSocketEventAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Base64
import android.widget.Toast
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements WebSocketListener directly, so every callback has to be overridden; only
 * onSendingHandshake, onFrameSent and onTextMessage(String) do anything.
 */
class SamsungWebSocket internal constructor() : WebSocketListener {

    private var context: Context? = null
    private var appName: String? = null
    private var webSocket: WebSocket? = null
    private var host: String? = null
    private var listener: SamsungConnectionListener? = null

    var keepAlive = true

    private var eventListener: WebSocketEventAdapter = object : WebSocketEventAdapter() {}


    val logTag = "SamsungWebSocket"

    /**
     * When set, the next ms.channel.connect reply sends pendingMessage and starts the 1500 ms
     * follow-up timer in onTextMessage.
     */
    private var haveCommandToExecute = false
    private var pendingMessage: String? = null
    private var connected = false
    /**
     * True makes the next handshake call listener.onHandshakePrompt. An ms.channel.unauthorized
     * reply sets it to false, so the following handshake shows the allow-device toast instead.
     */
    private var shouldTriggerHandshake = true
    /**
     * Cached pairing token; empty means none. connect clears it when appName changes and then
     * reloads it from RemotePrefs under "${appName}_token".
     */
    var token = ""

    fun connect(context: Context?, appName: String?, ip: String?) {
        this.host = ip
        this.context = context
        // Clearing the token stops one name's token being sent under another. For example,
        // connect("A") then connect("B") empties the field, and the worker thread reloads it from
        // "B_token".
        if (this.appName != appName) token = ""
        this.appName = appName
        object : Thread() {
            override fun run() {
                try {
                    // Waits at most 10000 ms for the connection. The host name is not checked
                    // against the certificate, so the TV is reached by bare IP.
                    val wf: WebSocketFactory = WebSocketFactory().setConnectionTimeout(10000)
                    wf.setSSLContext(SslContexts.getContext("TLS"))
                    wf.setVerifyHostname(false)
                    // Closes any earlier socket before the field is overwritten with a new one.
                    webSocket?.disconnect()
                    // The thread policy applies only to this worker thread; the disk reads and
                    // writes it detects are only logged.
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().permitAll().detectDiskReads()
                            .detectDiskWrites().penaltyLog().build()
                    )
                    // Prefs are read only when the field is empty, so a token already held in
                    // memory is reused as is.
                    if(token.length == 0) {
                        token =
                            RemotePrefs.getInstance(context)
                                .getString("${appName}_token")
                    }

                    logTag.dd("run: samsung 1 name  ${appName}_token token ${token}" )
                    // The two URLs differ only by the trailing &token= parameter. The name is
                    // Base64 with NO_WRAP, so no line break ends up in the query string.
                    if(token.isEmpty())
                        webSocket = wf.createSocket(
                            "https://" + ip
                                    + ":8002/api/v2/channels/samsung.remote.control?name=" + Base64.encodeToString("TVRemoteControlTV".toByteArray(
                                Charset.forName("UTF-8")
                            ), Base64.NO_WRAP)
                        )
                    else
                    {
                        webSocket = wf.createSocket(
                            "https://" + ip
                                    + ":8002/api/v2/channels/samsung.remote.control?name=" + Base64.encodeToString("TVRemoteControlTV".toByteArray(
                                Charset.forName("UTF-8")
                            ), Base64.NO_WRAP) + "&token="+token+""
                        )
                        // Logs the URL without its token parameter.
                        val result = "https://${ip}:8002/api/v2/channels/samsung.remote.control?name=" + Base64.encodeToString("TVRemoteControlTV".toByteArray(
                            Charset.forName("UTF-8")), Base64.NO_WRAP)
                        logTag
                            .dd("run: result $result")
                    }
                    // Connect to the server and perform an opening handshake.
                    webSocket?.addListener(this@SamsungWebSocket)
                    // The listener is added before connect so it receives this handshake's
                    // onSendingHandshake. connect blocks this worker thread until the opening
                    // handshake succeeds or throws.
                    webSocket?.connect()

                } catch (e: Exception) {
                    // Any failure while building or connecting the socket ends up here and is
                    // reported as onConnectFailed.
                    listener?.onConnectFailed()
                    e.printStackTrace()
                }
            }
        }.start()
    }


    /**
     * Sends one button press. For "KEY_ENTER" the text is
     * {"method":"ms.remote.control","params":{"Cmd":"Click","DataOfCmd":"KEY_ENTER","Option":"false","TypeOfRemote":"SendRemoteKey"}}.
     * Option is the string "false", not a boolean.
     */
    fun sendKeyCommand(key: String?) {
        if (webSocket != null && webSocket!!.isOpen)
        {
            val jsonObject = JSONObject()
            try {
                logTag
                    .dd("sendKeyCommand: key $key")
                jsonObject.put("method", "ms.remote.control")
                val paramsObj = JSONObject()
                paramsObj.put("Cmd", "Click")
                paramsObj.put("DataOfCmd", key)
                paramsObj.put("Option", "false")
                paramsObj.put("TypeOfRemote", "SendRemoteKey")
                jsonObject.put("params", paramsObj)
                sendSamsungMessage(jsonObject.toString())
            } catch (e: JSONException) {
            }
        }
        else
        {
            // If the socket is not open, it reconnects with the last context, appName and host;
            // the key itself is not kept for later. A null or empty host does nothing.
            if (context != null && host != null && host!!.length > 0) {
                connect(context, appName, host)
            }
        }
    }

    /**
     * Sends raw text only while the socket is open. Otherwise it silently does nothing, and unlike
     * the callers it never reconnects.
     */
    fun sendSamsungMessage(msgLine: String?) {
        logTag
            .dd("sendSamsungMessage: $msgLine")
        if (webSocket != null && webSocket!!.isOpen) {
            webSocket!!.sendText(msgLine)
        }
    }

    /**
     * Sends typed text. The text is UTF-8 encoded into Base64 and placed in Cmd, and DataOfCmd
     * carries the literal "base64" to mark that encoding.
     */
    fun sendInputString(key: String?) {

        if (webSocket != null && webSocket!!.isOpen) {
            val jsonObject = JSONObject()
            try {
                logTag
                    .dd("sendKeyCommand: key $key")
                val dataOfCmdBase64 = key?.toByteArray(StandardCharsets.UTF_8)
                jsonObject.put("method", "ms.remote.control")
                val paramsObj = JSONObject()
                paramsObj.put("Cmd", Base64.encodeToString(dataOfCmdBase64, Base64.NO_WRAP))
                paramsObj.put("DataOfCmd", "base64")
                paramsObj.put("TypeOfRemote", "SendInputString")
                jsonObject.put("params", paramsObj)
                sendSamsungMessage(jsonObject.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        else
        {
            if (context != null && host != null && host!!.length > 0) {
                connect(context, appName, host)
            }
        }
    }

    /**
     * Clears the field only when the socket was open. A socket that is already closed stays
     * referenced, and isOpen still reports false for it.
     */
    fun disconnect() {
        if (webSocket != null) {
            if (webSocket!!.isOpen) {
                webSocket?.disconnect()
                webSocket = null
            }
        }
    }

    val isOpen: Boolean
        get() = webSocket != null && webSocket!!.isOpen

    // open a app
    fun openApp(appId: String) {
        try {
            logTag
                .dd("openApp: ws $webSocket  }")
            if (webSocket != null && webSocket!!.isOpen)
            {
                  openApplication(appId)
            } else {
                if (context != null && host != null && host!!.length > 0 ) {
                    connect(context, appName, host)
                }
            }
        } catch (_e: Exception) {

            _e.printStackTrace()
        }
    }


     fun openApplication(appId : String)
    {
        val address = "http://" + this.host + ":8001/api/v2/applications/"+appId
        // A new IO scope is created for each launch. The response code is only printed, and the
        // caller is not told the result.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // Move network operation to a background thread
            try {

                // Create HTTP request object
                val url = URL(address)
                val connection = url.openConnection() as HttpURLConnection

                // Set the request type
                connection.requestMethod = "POST"

                // Establish the connection
                connection.connect()

                // Receive the response code
                val responseCode = try { connection.responseCode } finally { connection.disconnect() }
                withContext(Dispatchers.Main) {
                    println("Response code: $responseCode")
                }

            } catch (e: Exception) {
                // Handle exceptions
                withContext(Dispatchers.Main) {
                    println("Exception: ${e.message}")
                }
            }
        }

    }

    fun setListener(listener: SamsungConnectionListener?) {
        this.listener = listener
    }

    /**
     * Runs on the main thread, which Toast needs. It shows at most one toast for each unauthorized
     * reply.
     */
    private fun showHandshakePrompt() {
        logTag.dd("onSendingHandshake: shouldTriggerHandshakeLogic $shouldTriggerHandshake ")
        if (!shouldTriggerHandshake)
        {
            // The TV rejected the last attempt, so ask the user to allow the device there
            Toast.makeText(context?.applicationContext, "Allow your device from tv Device Connevction Manager to connect", Toast.LENGTH_LONG).show()
            // Resetting here means the attempt after the toast goes back to the listener prompt.
            shouldTriggerHandshake = true
        }
        else
            listener?.onHandshakePrompt(true)


    }

    override fun onTextMessageError(
        webSocket: WebSocket,
        webSocketException: WebSocketException,
        bArr: ByteArray
    ) {
    }

    override fun onThreadCreated(
        webSocket: WebSocket,
        threadType: WebSocketThreadType,
        thread: Thread
    ) {
    }

    override fun onFrame(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    override fun onMessageDecompressionError(
        webSocket: WebSocket,
        webSocketException: WebSocketException,
        bArr: ByteArray
    ) {
    }

    override fun onTextFrame(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    override fun onDisconnected(
        webSocket: WebSocket,
        webSocketFrame: WebSocketFrame,
        webSocketFrame2: WebSocketFrame,
        z: Boolean
    ) {
    }

    override fun onStateChanged(webSocket: WebSocket, webSocketState: WebSocketState) {
    }

    override fun onConnectError(webSocket: WebSocket, webSocketException: WebSocketException) {
    }

    override fun onBinaryFrame(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    override fun onThreadStarted(
        webSocket: WebSocket,
        threadType: WebSocketThreadType,
        thread: Thread
    ) {
    }

    override fun onError(webSocket: WebSocket, th: WebSocketException) {
    }

    override fun handleCallbackError(webSocket: WebSocket, th: Throwable) {
    }

    override fun onPingFrame(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    override fun onBinaryMessage(webSocket: WebSocket, bArr: ByteArray) {
    }

    override fun onPongFrame(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    override fun onCloseFrame(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    /**
     * The handshake callback fires on the connect worker thread. Posting to the main looper makes
     * the prompt or toast run on a Looper thread, 500 ms later.
     */
    override fun onSendingHandshake(webSocket: WebSocket, str: String, list: List<Array<String>>) {
        Handler(Looper.getMainLooper()).postDelayed({
            showHandshakePrompt()
        }, 500L)
    }

    override fun onUnexpectedError(
        webSocket: WebSocket,
        webSocketException: WebSocketException
    ) {
    }

    override fun onFrameError(
        webSocket: WebSocket,
        webSocketException: WebSocketException,
        webSocketFrame: WebSocketFrame
    ) {
    }

    override fun onSendingFrame(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    override fun onSendError(
        webSocket: WebSocket,
        webSocketException: WebSocketException,
        webSocketFrame: WebSocketFrame
    ) {
    }

    /**
     * Fires for every frame the library reports as sent, including control frames, not only for
     * text commands.
     */
    override fun onFrameSent(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
        if (listener == null) return
        listener!!.onMessageSent()
    }

    override fun onContinuationFrame(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    override fun onConnected(webSocket: WebSocket, map: Map<String, List<String>>) {
    }

    override fun onThreadStopping(
        webSocket: WebSocket,
        threadType: WebSocketThreadType,
        thread: Thread
    ) {
    }

    override fun onTextMessage(webSocket: WebSocket, bArr: ByteArray) {
    }

    override fun onFrameUnsent(webSocket: WebSocket, webSocketFrame: WebSocketFrame) {
    }

    override fun onMessageError(
        webSocket: WebSocket,
        webSocketException: WebSocketException,
        list: List<WebSocketFrame>
    ) {
    }

    fun isTimeoutEvent(jsonObject: JSONObject?) : Boolean {
        // A null object compares false. A missing "event" gives optString's empty string, so the
        // result is also false.
        return jsonObject?.optString("event") == "ms.channel.timeOut"
    }

    fun isUnauthorizedEvent(jsonObject: JSONObject?) : Boolean {
        return jsonObject?.optString("event") == "ms.channel.unauthorized"
    }

    @Throws(JSONException::class)
    override fun onTextMessage(webSocket: WebSocket, str: String) {
        logTag.dd("onTextMessageCheckStr: received  :  $str")
        val jSONObject = JSONObject(str)
        logTag
            .dd("onTextMessageCheckStr: received  :  jSONObject  ${!isTimeoutEvent(jSONObject) }  unauthorized ${!isUnauthorizedEvent(jSONObject) }")
        // Only a successful connect reply goes into this block. Timeout and unauthorized replies
        // skip it.
        if (!isTimeoutEvent(jSONObject) && !isUnauthorizedEvent(jSONObject) && jSONObject.getString("event") == "ms.channel.connect") {
            val obj = jSONObject.getJSONObject("data");
            logTag
                .dd("onTextMessage: result ${obj != null && !obj.isNull("token")}  haveCommandToExecute $haveCommandToExecute")
            if (obj != null && !obj.isNull("token"))
            {
                // This local shadows the token field, so only the pref is updated. A later connect
                // picks it up only when the field is empty.
                val token = obj.getString("token");
                RemotePrefs.getInstance(context).run {
                    logTag.dd("run: samsung 2 name  ${appName}_token token $token" )
                    putString("${appName}_token", token )
                }
                // onConnected is called whether or not the reply carried a token.
                listener?.onConnected()
            }
            else
                listener?.onConnected()

            if (!haveCommandToExecute) return;
            haveCommandToExecute = false

            sendSamsungMessage(pendingMessage)

            // 1500 ms after the pending message goes out, the timer either disconnects and clears
            // connected, or sends KEY_ENTER through sendKeyCommand.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    if (connected) {
                        connected = false
                        disconnect()
                    } else {
                        sendKeyCommand("KEY_ENTER")
                    }
                }
            }, 1500)
        }

        // An unauthorized reply makes the next handshake show the allow-device hint
        if (isUnauthorizedEvent(jSONObject)) {
            // Checked after the connect branch, so it does not depend on that branch's outcome.
            shouldTriggerHandshake = false
        }
    }

    companion object {
        /**
         * Created on the first getInstance call; each later call returns that same object.
         */
        private var instance : SamsungWebSocket? = null
        fun getInstance(): SamsungWebSocket? {
            if (instance == null) instance = SamsungWebSocket()
            return instance
        }
    }
}
