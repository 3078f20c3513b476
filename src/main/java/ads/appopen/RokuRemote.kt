/*
 * Sends remote-control commands (keypresses, text, app launches, power) to a networked TV device
 * and queries its details, with callers sharing one instance from getOrCreateInstance. The device
 * field, set on a successful connectToHost or assigned directly, supplies the host that keypress,
 * text, launch and app-list requests target. Queries, launches, key codes and text pass through
 * handleRequest, which shapes the request payload by request type and calls a Callback before
 * returning. sendKeypress instead hands its request to RequestExecutor. fetchDeviceInfo chains a
 * device-info query into togglePower, which asks for confirmation before powering off.
 */
package ads.appopen

import task.Callback
import task.CallbackResult
import task.RequestExecutor
import core.KeyValue
import core.Request
import enums.RequestType
import api.JsonMapper
import parser.ResponseParser
import model.App
import app.device.model.DeviceInfo
import app.api.request.KeyPressRequest
import app.api.request.LaunchAppRequest
import app.api.request.QueryDeviceInfoRequest
import listener.ConnectListener
import connectivity.SearchResult

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import bravilia.android.tv.universal.remotecontrollerapp.R

import com.connectsdk.device.ConnectableDevice

import java.io.ByteArrayOutputStream
import java.io.IOException

class RokuRemote {
    /**
     * The connected device; its host goes into keypress, text, launch and app-list requests, and
     * it stays null until connectToHost succeeds or a caller assigns it.
     */
    var device: DeviceInfo? = null
    /**
     * Holds the list last returned by loadApps; only loadApps reads or writes it.
     */
    private var apps: ArrayList<App>? = null
    private fun togglePower(activity: Activity?, device: SearchResult?) {
        if (device == null) {
            return
        }
        // Only the exact string "PowerOn" counts as on; any other state takes the else branch and
        // sends POWER_ON without asking.
        if (device.powerState == "PowerOn") {
            // Create the AlertDialog
            val builder = AlertDialog.Builder(
                activity
            )
            builder.setTitle(R.string.power_off)
            builder.setMessage(R.string.power_off_message)
            builder.setCancelable(true)
            builder.setNegativeButton(
                android.R.string.cancel
            ) { _: DialogInterface?, _: Int -> }
            // Power-off is sent only from the OK button; cancelling or dismissing the dialog,
            // which is cancelable, sends nothing.
            builder.setPositiveButton(
                android.R.string.ok
            ) { _: DialogInterface?, _: Int -> sendKeypress(activity, KeyValue.POWER_OFF) }
            val dialog = builder.create()
            dialog.show()
        } else {
            sendKeypress(activity, KeyValue.POWER_ON)
        }
    }

    /**
     * Each call builds a fresh RequestExecutor for one request and starts it with execute().
     */
    private fun executeRequest(context: Context?, request: Request<*>, rokuRequestType: RequestType) {
        RequestExecutor(request, rokuRequestType).execute()
    }

    /**
     * Runs on the caller's thread: it reads the payload value, shapes it by requestType and
     * reports through mCallback before returning. For example, a query_icon payload holding a
     * ByteArrayOutputStream reaches onResult as a byte array.
     */
    private fun handleRequest(request: Request<*>, requestType: RequestType, mCallback: Callback) {
        var result: CallbackResult? = null
        try {
            if (requestType == RequestType.query_active_app) {
                val data = request.payload
                        .value as List<*>
                result = CallbackResult(data)
            } else if (requestType == RequestType.query_device_info) {
                val device = SearchResult.fromDevice(
                        request.payload
                                .value as DeviceInfo
                )
                result = CallbackResult(device)
            } else if (requestType == RequestType.query_icon) {
                val output = request.payload
                        .value as ByteArrayOutputStream
                result = CallbackResult(output.toByteArray())
            } else {
                // Any other type, such as keypress or launch, only reads the payload and leaves
                // result null, so neither callback runs.
                request.payload
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a payload of the wrong class for its type, becomes an error
            // result routed to onError.
            result = CallbackResult(e)
        }
        // A null result, or one with neither error nor value, reaches no callback; an error takes
        // priority over a value.
        if (result != null) {
            if (result.error != null) {
                mCallback.onError(result)
            } else if (result.value != null) {
                mCallback.onResult(requestType, result)
            }
        }
    }

    fun initialize(activity: Activity?) {}

    fun fetchDeviceInfo(activity: Activity?, connectableDevice: ConnectableDevice?) {
        // Builds the device URL from its last known IP address on port 8060.
        val host = "http://" + connectableDevice?.lastKnownIPAddress + ":8060"
        val request = QueryDeviceInfoRequest(host)
        // Once the query yields a SearchResult it goes to togglePower, so this call ends in a
        // power toggle or its confirmation dialog; errors are ignored.
        handleRequest(
            Request(request, ResponseParser()),
            RequestType.query_device_info,
            object : Callback() {
                override fun onError(result: CallbackResult) {}
                override fun onResult(rokuRequestType: RequestType, result: CallbackResult?) {
                    togglePower(
                        activity,
                        result?.value as SearchResult
                    )
                }
            }
        )
    }

    /* ROKU REQUESTS */
    fun sendKeypress(context: Context?, keypressKeyValue: KeyValue) {
        val request: Request<KeyPressRequest> = Request<KeyPressRequest>(
            KeyPressRequest(
                "${device?.host}",
                keypressKeyValue.getValue()
            ), null
        )
        // With a null context nothing is sent.
        if (context != null) {
            executeRequest(context, request, RequestType.keypress)
        }
    }

    /**
     * Maps only ENTER and DEL to key names; every other keycode falls through to an empty name.
     */
    fun keyCodeToName(keycode: Int): String {
        when (keycode) {
            KeyEvent.KEYCODE_ENTER -> return KeyValue.ENTER.getValue()
            KeyEvent.KEYCODE_DEL -> return KeyValue.BACKSPACE.getValue()
        }
        return ""
    }

    fun loadApps(): ArrayList<App>? {
        try {
            // The list is reset before parsing, so an IOException leaves an empty list rather than
            // the previous one; other exceptions propagate to the caller.
            apps = ArrayList<App>()
            val channels: List<App> = JsonMapper.parseApps(device?.host)
            apps= channels as ArrayList<App>?
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return apps
    }

    fun launchChannel(channel: App) {
        val request: Request<LaunchAppRequest> = Request<LaunchAppRequest>(
            LaunchAppRequest(
                device?.host, channel.getId()
            ), null
        )
        // launch falls into handleRequest's final branch, which yields no result, so neither empty
        // callback is reached; the same holds for the keypress requests below.
        handleRequest(
            request, RequestType.launch,
            object : Callback() {
                override fun onError(result: CallbackResult) {}
                override fun onResult(rokuRequestType: RequestType, result: CallbackResult?) {}
            })
    }

    fun sendKeyCode(keycode: Int) {
        val request: Request<KeyPressRequest> = Request<KeyPressRequest>(
            KeyPressRequest(
                "${
                    device?.host
                }", keyCodeToName(keycode)
            ), null
        )
        handleRequest(
            request, RequestType.keypress,
            object : Callback() {
                override fun onError(result: CallbackResult) {}
                override fun onResult(rokuRequestType: RequestType, result: CallbackResult?) {}
            })
    }

    fun sendText(stringLiteral: String) {
        // The LIT_ key value is prefixed to the whole string, so the text goes out in one keypress
        // request rather than one per character.
        val request: Request<KeyPressRequest> = Request<KeyPressRequest>(
            KeyPressRequest(
                "${device?.host}",
                KeyValue.LIT_.getValue() + stringLiteral
            ), null
        )
        handleRequest(
            request, RequestType.keypress,
            object : Callback() {
                override fun onError(result: CallbackResult) {}
                override fun onResult(rokuRequestType: RequestType, result: CallbackResult?) {}
            })
    }

    fun connectToHost(mHost: String, listener: ConnectListener) {
        val request = QueryDeviceInfoRequest(mHost)
        val info: Request<QueryDeviceInfoRequest> = Request<QueryDeviceInfoRequest>(
            request, ResponseParser()
        )
        // onConnecting fires before the query; the outcome then arrives synchronously through the
        // callback below.
        listener.onConnecting()
        handleRequest(
            info,
            RequestType.query_device_info,
            object : Callback() {
                override fun onError(result: CallbackResult) {
                    listener.onConnectFailed()
                }

                override fun onResult(rokuRequestType: RequestType, result: CallbackResult?) {
                    // onConnected runs before device is assigned, so a listener that reads device
                    // inside it still sees the previous value.
                    listener.onConnected()
                    // The stored device then takes mHost as its host, so later commands go to the
                    // address the caller connected to.
                    device = result?.value as DeviceInfo?
                    device?.host = mHost
                }
            })
    }

    companion object {
        private var instance: RokuRemote? = null

        /**
         * The outer check skips the lock once an instance exists; the inner check stops two
         * threads that both saw null from each creating one.
         */
        fun getOrCreateInstance(): RokuRemote? {
            if (instance == null) {
                synchronized(RokuRemote::class.java) {
                    if (instance == null) {
                        instance = RokuRemote()
                    }
                }
            }
            return instance
        }
    }
}
