package viewmodels

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.SearchDeviceAdapter
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import listener.DeviceClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1/2: the device search list shows a TV that the ConnectSDK stand-in reports. */
@RunWith(RobolectricTestRunner::class)
class DeviceSearchTest {
    @Test
    fun foundDeviceIsListed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = SearchDeviceAdapter(object : DeviceClickListener {
            override fun onDeviceClick(device: ConnectableDevice, position: Int) {}
        })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val viewModel = ControllerViewModel()
        viewModel.loadDiscoveredDevices(activity) { adapter.updateDevices(it) }

        val tv = ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express", "3930X", "roku-1", 8060)
        val deadline = System.currentTimeMillis() + 5000
        while (adapter.itemCount == 0 && System.currentTimeMillis() < deadline) {
            DiscoveryManager.getInstance()?.addDevice(tv)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(listOf(tv), adapter.currentDevices())
        assertEquals("Living Room TV", list.getChildAt(0).findViewById<TextView>(R.id.device_name)!!.text.toString())
    }
}
