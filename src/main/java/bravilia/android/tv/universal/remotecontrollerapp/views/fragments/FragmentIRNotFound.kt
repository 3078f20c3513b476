package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.FrameScreenBinding
import viewmodels.ControllerViewModel
import app.controller.HomeActivityViewModel
import app.codec.DeviceKind
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import ads.appopen.logEvent
import ads.appopen.navigateToFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel as resolveViewModel

/**
 * [FragmentIRNotFound] is shown when IR is not found. It lets the user recheck
 * or switch to a Wi-Fi connection.
 */
class FragmentIRNotFound : Fragment() {

    // View binding for accessing UI elements
    private var binding: FrameScreenBinding? = null
    private var receiverRegistered = false

    // Lazy initialization of ViewModels scoped to the activity.
    private val remoteViewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The first access calls requireActivity(), so it must happen while the fragment is
        // attached. NONE skips locking, so the value must only be read from one thread.
        resolveViewModel<HomeActivityViewModel>(
            null,
            { ActivityScopeOwner.from(requireActivity()) },
            null
        )
    }
    private val preferencesViewModel: ControllerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel<ControllerViewModel>(
            null,
            { ActivityScopeOwner.from(requireActivity()) },
            null
        )
    }

    /**
     * Lifecycle method: Called when the fragment is being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Lifecycle method: Creates and returns the view hierarchy associated with the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FrameScreenBinding.inflate(inflater, container, false)
        return binding?.rootLayout
    }

    /**
     * Lifecycle method: Called before the fragment is destroyed.
     * Unregisters the broadcast receiver.
     */
    override fun onDestroy() {
        // If onStart never registered the receiver (for example, no activity was attached),
        // unregisterReceiver throws; that exception is swallowed here so destruction continues.
        try {
            activity?.unregisterReceiver(showHomeReceiver)
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Lifecycle method: Called when the view associated with the fragment has been removed.
     * Clears the binding reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held. Later binding?. calls then do nothing.
        binding = null
    }

    /**
     * Lifecycle method: Called when the fragment is visible to the user.
     * Registers the broadcast receiver to listen for home fragment events.
     */
    override fun onStart() {
        // From Android 13 registerReceiver takes an export flag; older versions only have the
        // two-argument form. With RECEIVER_EXPORTED, "showHomeFragment" broadcasts from outside
        // the app also reach this receiver. It is registered once; onDestroy unregisters it.
        if (!receiverRegistered) {
        receiverRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                showHomeReceiver,
                IntentFilter("showHomeFragment"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity?.registerReceiver(
                showHomeReceiver,
                IntentFilter("showHomeFragment")
            )
        }
        }
        super.onStart()
    }

    /**
     * Lifecycle method: Called immediately after onCreateView has returned.
     * Sets up the user interface, click listeners, and back press handling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            icon.setOnClickListener {
                // Follows the same broadcast path as back press, so both exits go through
                // showHomeReceiver.
                HomeBroadcastHelper.broadcastShowHome(this@FragmentIRNotFound)
            }
            rightPanel.setOnClickListener {
                logEvent("IR_try_wifi_click")
                preferencesViewModel.tvDetected = true
                // Both values are set before navigating to the device search.
                remoteViewModel.adState = DeviceKind.Android
                activity?.navigateToFragment(R.id.action_fragmentIRNotFound_to_fragmentSearchDevice)
            }
            leftPanel.setOnClickListener {
                logEvent("IR_rechek_click")
                findNavController().popBackStack()
            }

            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            // Back press sends a broadcast instead of popping directly; showHomeReceiver does the
            // navigation.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        HomeBroadcastHelper.broadcastShowHome(this@FragmentIRNotFound)
                    }
                }
            )
        }
    }

    /**
     * [BroadcastReceiver] used to listen for the "showHomeFragment" intent.
     * When received, it navigates back in the navigation stack.
     */
    private val showHomeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findNavController().popBackStack()
        }
    }
}
