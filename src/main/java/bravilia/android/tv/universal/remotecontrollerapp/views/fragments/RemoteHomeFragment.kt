package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import bravilia.android.tv.universal.remotecontrollerapp.R

/**
 * First page of the home pager: the two ways to get a remote, a Wi-Fi remote through device search
 * or an IR remote through the IR check.
 */
class RemoteHomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_remote_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_wifi_remote)?.setOnClickListener {
            findNavController().navigate(R.id.searchDeviceFragment)
        }
        view.findViewById<View>(R.id.btn_ir_remote)?.setOnClickListener {
            findNavController().navigate(R.id.firstCheckingIrFragment)
        }
    }
}
