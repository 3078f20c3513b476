/*
 * Controls a Fire TV over HTTP through the shared FireTvSession. connect points the session at the
 * given address and then either reuses a stored token or registers a device name, and the other
 * methods send app-list, launch, key, text and PIN requests. Each request passes the same fixed
 * first argument, and the app-list, launch, key and text requests also pass the stored token. All
 * requests are enqueued asynchronously, and most outcomes are dropped without notice. The listener
 * given to connect is kept: sendKey and sendText ask it to reconnect when the session is not
 * paired, and submitPin hands it to PinCallback, so connect has to run first.
 */
package app.firetv.connection

import android.app.Activity
import app.controller.SendFireTVCommand
import app.controller.SendFireTVCommandFallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import firetvapi.AppInfo
import firetvapi.ConnectedCallback
import firetvapi.DeviceNameRequest
import firetvapi.FireTvSession
import firetvapi.PinCallback
import firetvapi.PinRequest
import firetvapi.TokenConnectCallback
import connection.ConnectCallback
import bravilia.android.tv.universal.remotecontrollerapp.connectivity.firetv.Description
import okhttp3.ResponseBody

class FireTvConnectionManager {

    /**
     * Set by each connect call and read later by sendKey, sendText and submitPin. It stays null
     * until connect first runs, and the safe calls then skip the reconnect requests.
     */
    private var connectionListener: ConnectCallback? = null
    /**
     * Holds the latest app-list request; each fetchApps call replaces it.
     */
    private var appsCall: Call<List<AppInfo>>? = null

    companion object {
        private var instance: FireTvConnectionManager? = null

        /**
         * Synchronized so that concurrent first calls create only one instance. The result is
         * never null, despite the nullable return type.
         */
        @Synchronized
        fun getInstance(): FireTvConnectionManager? {
            if (instance == null) {
                instance = FireTvConnectionManager()
                return instance
            }
            return instance
        }
    }

    fun connect(
        activity: Activity?,
        friendlyName: String,
        ipAddress: String,
        listener: ConnectCallback
    ) {
        connectionListener = listener
        // Reported before any request is built, so the listener hears "connecting" even when
        // currentApi is null and nothing gets enqueued.
        connectionListener?.connecting()
        val session = FireTvSession.INSTANCE
        // A non-empty stored token means only the description is fetched, and TokenConnectCallback
        // handles the outcome. With no token, the description request fires with its result
        // ignored, and the device name is then registered with ConnectedCallback reporting to the
        // listener.
        if (session.getToken(activity).isNotEmpty()) {
            session.setIpAddress(ipAddress)
            val currentApi = session.currentApi()
            val call = currentApi?.fetchDescription()
            call?.enqueue(TokenConnectCallback(activity, friendlyName, ipAddress, connectionListener!!))
        } else {
            session.setIpAddress(ipAddress)
            val currentApi = session.currentApi()
            val call = currentApi?.fetchDescription()
            call?.enqueue(NoOpConnectCallback())
            session.setHostAddress(ipAddress)
            session.getApi().setDeviceName("0987654321", DeviceNameRequest(friendlyName))?.enqueue(ConnectedCallback(activity, friendlyName, ipAddress, connectionListener!!))
        }
    }

    fun fetchApps(activity: Activity?, callback: (List<AppInfo>) -> Unit) {
        try {
            val session = FireTvSession.INSTANCE
            appsCall = session.getApi().fetchApps("0987654321", session.getToken(activity))
            if (appsCall !== null && appsCall != null) {
                appsCall!!.enqueue(object : Callback<List<AppInfo>> {
                    // Network failures are dropped, and the caller's callback is never invoked for
                    // them.
                    override fun onFailure(call: Call<List<AppInfo>>, t: Throwable) {
                    }

                    override fun onResponse(
                        call: Call<List<AppInfo>>,
                        response: Response<List<AppInfo>>
                    ) {
                        try {
                            // A null body makes this cast throw; the catch swallows it, so
                            // callback runs only with a non-null list.
                            val apps = response.body() as List<AppInfo>
                            callback(apps)
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        } catch (e: Exception) {

        }

    }

    fun launchApp(activity: Activity?, app: AppInfo) {
        try {
            val session = FireTvSession.INSTANCE
            // The app id is sent as a string. Exceptions while building or enqueuing the request
            // are swallowed, and LaunchAppCallback ignores the result.
            session.getApi().launchApp("0987654321", session.getToken(activity), app.id.toString())?.enqueue(LaunchAppCallback())
        } catch (e: Exception) {

        }
    }

    fun sendKey(activity: Activity, str: String?) {
        val session = FireTvSession.INSTANCE
        // Only a paired session sends. Otherwise the stored listener is asked to reconnect, and
        // the key is dropped rather than queued.
        if (session.isPaired()) {
            session.getApi().sendKey("0987654321", session.getToken(activity), str)?.enqueue(SendKeyCallback(activity))
        } else {
            connectionListener?.reconnect()
        }

    }

    fun sendText(activity: Activity, str: String) {
        val session = FireTvSession.INSTANCE
        // Same pairing check as sendKey; unsent text is dropped after the reconnect request.
        if (session.isPaired()) {
            session.getApi().sendText("0987654321", session.getToken(activity), str)?.enqueue(SendTextCallback(activity))
        } else {
            connectionListener?.reconnect()
        }
    }

    fun submitPin(activity: Activity, pin: String) {
        try {
            // If connect never ran, no PinCallback is built and null is passed to Call.enqueue.
            FireTvSession.INSTANCE.getApi().submitPin("0987654321", PinRequest(pin))?.enqueue(connectionListener?.let { PinCallback(activity, it) })
        } catch (e: Exception) {

        }
    }



    /**
     * These callbacks report nothing back, except that a key or text the TV could not be reached
     * for shows the cannot-send notice (SendFireTVCommand, SendFireTVCommandFallback).
     */
    class LaunchAppCallback : Callback<Description> {
        override fun onFailure(call: Call<Description>, t: Throwable) {
        }

        override fun onResponse(
            call: Call<Description>,
            response: Response<Description>) {

        }
    }

    /**
     * Lets the description request in connect fire without handling its result.
     */
    class NoOpConnectCallback() : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

        }

        override fun onResponse(
            call: Call<ResponseBody>,
            response: Response<ResponseBody>
        ) {

        }
    }

    class SendKeyCallback(private val activity: Activity? = null) : Callback<Description> {
        override fun onFailure(call: Call<Description>, t: Throwable) {
            // Posted to the UI thread through the activity; with a null activity nothing is shown.
            // HTTP error statuses arrive in onResponse, which does nothing, so only transport
            // failures show the notice.
            activity?.runOnUiThread { SendFireTVCommand(activity).run() }
        }

        override fun onResponse(
            call: Call<Description>,
            response: Response<Description>
        ) {

        }
    }

    class SendTextCallback(private val activity: Activity? = null) : Callback<Description> {
        override fun onFailure(call: Call<Description>, t: Throwable) {
            // Same as SendKeyCallback, but runs the fallback notice used for text.
            activity?.runOnUiThread { SendFireTVCommandFallback(activity).run() }

        }

        override fun onResponse(
            call: Call<Description>,
            response: Response<Description>
        ) {

        }
    }
}
