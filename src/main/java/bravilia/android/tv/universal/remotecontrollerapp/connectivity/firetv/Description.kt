/*
 * Gson model holding one optional description string, read from a JSON "description" key.
 */
package bravilia.android.tv.universal.remotecontrollerapp.connectivity.firetv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
class Description {
    @Expose
    @SerializedName("description")
    var description: String? = null
}
