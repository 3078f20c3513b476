package firetvapi

import android.app.Activity
import bravilia.android.tv.universal.remotecontrollerapp.connectivity.firetv.Description
import connection.ConnectCallback
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** With a stored token: the TV answering its description means the remote is connected. */
class TokenConnectCallback(
    private val activity: Activity?,
    private val friendlyName: String,
    private val ipAddress: String,
    private val listener: ConnectCallback
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!response.isSuccessful) {
            listener.connectError()
            return
        }
        FireTvSession.INSTANCE.setHostAddress(ipAddress)
        listener.connected()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        listener.connectError()
    }
}

/** Without a token: the TV showing its PIN means the user has to enter it. */
class ConnectedCallback(
    private val activity: Activity?,
    private val friendlyName: String,
    private val ipAddress: String,
    private val listener: ConnectCallback
) : Callback<Description> {
    override fun onResponse(call: Call<Description>, response: Response<Description>) {
        if (response.isSuccessful) listener.pinRequested() else listener.connectError()
    }

    override fun onFailure(call: Call<Description>, t: Throwable) {
        listener.connectError()
    }
}

/** The PIN was checked: the reply's description is the client token for later calls. */
class PinCallback(
    private val activity: Activity,
    private val listener: ConnectCallback
) : Callback<Description> {
    override fun onResponse(call: Call<Description>, response: Response<Description>) {
        val token = response.body()?.description
        if (response.isSuccessful && !token.isNullOrEmpty()) {
            FireTvSession.INSTANCE.setToken(activity, token)
            listener.connected()
        } else {
            listener.pinRequested()
        }
    }

    override fun onFailure(call: Call<Description>, t: Throwable) {
        listener.connectError()
    }
}
