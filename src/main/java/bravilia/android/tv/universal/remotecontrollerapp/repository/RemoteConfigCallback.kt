/*
 * Reports the outcome of the feedback request that AppRepository.sendFeedback enqueues. A
 * successful HTTP status calls back with true and shows the thank-you toast. An error status calls
 * back with false and shows nothing. A transport failure calls back with false and toasts the
 * throwable's localized message.
 */
package bravilia.android.tv.universal.remotecontrollerapp.repository

import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravilia.android.tv.universal.remotecontrollerapp.R

class RemoteConfigCallback(
    private val callback: (Boolean) -> Unit,
    private val appRepository: AppRepository
) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) { callback(false); return }
        callback(true)
        Toast.makeText(
            appRepository.application.applicationContext,
            appRepository.application.getString(R.string.thank_you),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        callback(false)
        Toast.makeText(
            appRepository.application.applicationContext,
            t.localizedMessage,
            Toast.LENGTH_SHORT
        ).show()
    }
}
