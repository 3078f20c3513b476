package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.codec.DeviceKind
import app.controller.HomeActivityViewModel
import app.ui.sheet.RemoteModeSheet
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * First page of the home pager: "Add remote" opens the device-kind sheet; Next goes to device search
 * for a Wi-Fi (Android) remote or to the IR check for an IR remote.
 */
class RemoteHomeFragment : Fragment() {
    private val viewModel: HomeActivityViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_remote_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_add_remote)?.setOnClickListener {
            RemoteModeSheet(::openChosenRemote).show(childFragmentManager, "RemoteModeSheet")
        }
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
