/*
 * Declares the Retrofit endpoints that FireTvSession's clients call. Paths are relative, so each
 * resolves against the base URL of the client it is called on. The pairing calls send only the API
 * key header, while the app, key and text calls also send the client token from PIN verification.
 * launchApp puts the id into the path: id X posts to v1/FireTV/app/X. Retrofit leaves out a null
 * @Query, so sendKey with a null key posts with no action parameter.
 */
package firetvapi

import bravilia.android.tv.universal.remotecontrollerapp.connectivity.firetv.Description
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Fire TV remote REST calls (https, port 8080); fetchDescription wakes the remote service through
 * DIAL (http, port 8009).
 */
interface Api {
    @GET("apps/FireTVRemote")
    fun fetchDescription(): Call<ResponseBody>?

    @POST("v1/FireTV/pin/display")
    fun setDeviceName(@Header("x-api-key") apiKey: String, @Body request: DeviceNameRequest): Call<Description>?

    @POST("v1/FireTV/pin/verify")
    fun submitPin(@Header("x-api-key") apiKey: String, @Body request: PinRequest): Call<Description>?

    @GET("v1/FireTV/apps")
    fun fetchApps(@Header("x-api-key") apiKey: String, @Header("x-client-token") token: String): Call<List<AppInfo>>?

    @POST("v1/FireTV/app/{id}")
    fun launchApp(@Header("x-api-key") apiKey: String, @Header("x-client-token") token: String, @Path("id") id: String): Call<Description>?

    @POST("v1/FireTV")
    fun sendKey(@Header("x-api-key") apiKey: String, @Header("x-client-token") token: String, @Query("action") key: String?): Call<Description>?

    @POST("v1/FireTV/text")
    fun sendText(@Header("x-api-key") apiKey: String, @Header("x-client-token") token: String, @Query("text") text: String): Call<Description>?
}
