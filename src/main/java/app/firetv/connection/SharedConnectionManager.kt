package app.firetv.connection

import android.content.Context
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager

/** The TV connection the screens share: the discovered device that is connected now, if any. */
class SharedConnectionManager private constructor() {

    fun getConnectedDevice(): ConnectableDevice? =
        DiscoveryManager.getInstance()?.allDevices?.values?.firstOrNull { it.isConnected }

    companion object {
        private var instance: SharedConnectionManager? = null

        @Synchronized
        fun getInstance(context: Context?): SharedConnectionManager? {
            if (instance == null) instance = SharedConnectionManager()
            return instance
        }
    }
}
