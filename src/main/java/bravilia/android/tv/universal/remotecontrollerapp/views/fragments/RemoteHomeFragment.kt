package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.codec.DeviceKind
import app.controller.HomeActivityViewModel
import app.ui.sheet.RemoteModeSheet
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.ConnectedDeviceAdapter
import com.connectsdk.device.ConnectableDevice
import devices.ConnectedDevice
import listeners.DeviceActionListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodels.ControllerViewModel

/**
 * First page of the home pager: the saved remotes, newest first (a tap reopens a saved Wi-Fi TV on
 * the remote screen, which reconnects it as a recent remote); "Add remote" opens the device-kind
 * sheet; Next goes to device search for a Wi-Fi (Android) remote or to the IR check for an IR remote.
 */
class RemoteHomeFragment : Fragment() {
    private val viewModel: HomeActivityViewModel by sharedViewModel()
    private val controller: ControllerViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_remote_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_add_remote)?.setOnClickListener {
            RemoteModeSheet(::openChosenRemote).show(childFragmentManager, "RemoteModeSheet")
        }
        val adapter = ConnectedDeviceAdapter(false, object : DeviceActionListener {
            override fun onAddDevice() { view.findViewById<View>(R.id.btn_add_remote)?.performClick() }
            override fun onDeviceClick(device: ConnectedDevice) = openSavedRemote(device)
            override fun onRemoveDevice(device: ConnectedDevice) = viewModel.removeDevice(device.id)
            override fun onDeleteDevice(device: ConnectedDevice, position: Int) = viewModel.removeDevice(device.id)
        })
        view.findViewById<RecyclerView>(R.id.rv_saved_remotes)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        viewModel.getItemsLiveData().observe(viewLifecycleOwner) { adapter.setDevices(ArrayList(it)) }
    }

    /** A saved Wi-Fi TV (types 1 and 2) is rebuilt from its record, as SaveRemoteFragment does, and reopened. */
    private fun openSavedRemote(device: ConnectedDevice) {
        if (device.deviceType == 0) return
        // An LG (lgWebos or lgNetcast, as connectAs saves it) comes back with its ConnectSDK services from the saved JSON.
        val lg = device.brandName.startsWith("lg")
        controller.connectableDevice = (if (lg) runCatching { ConnectableDevice(org.json.JSONObject(device.nonAndroidDeviceJson)) }.getOrNull() else null)
            ?: ConnectableDevice(device.ipAddress, device.name, "", "", device.id, device.port)
        controller.providerName = when {
            device.isRokuTv -> "roku"
            device.isFireTv -> "fireTv"
            device.isSamsung -> "samsung"
            lg -> device.brandName
            else -> "android"
        }
        controller.savedDevice = device
        controller.fromRecent = true
        findNavController().navigate(R.id.aAndroidTVControllerFragment)
    }

    /** Next on the sheet: the kind it stored in the view model decides the screen; none chosen, none. */
    private fun openChosenRemote() {
        when (viewModel.adState) {
            DeviceKind.Android -> findNavController().navigate(R.id.searchDeviceFragment)
            DeviceKind.IR_REMOTE -> findNavController().navigate(R.id.firstCheckingIrFragment)
            else -> Unit
        }
    }
}
