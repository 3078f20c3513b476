/*
 * Shows an IR check card whose action button logs an event and opens the IR checking screen. The
 * back icon and system back both go through the activity's back dispatcher, which shows an
 * interstitial ad and then navigates up from the ad's completion lambda. While the fragment
 * exists, a runtime receiver for the "showHomeFragment" action also navigates up. It is registered
 * in onStart and unregistered in onDestroy.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads.appopen.logEvent
import ads.appopen.navigateToFragment
import ads2.showToast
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
import app.binding.LottieCardBinding
import app.controller.HomeActivityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel as fragmentViewModel

class FragmentCheckIR : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is gone; onViewCreated reaches it through a safe call.
     */
    private var binding: LottieCardBinding? = null

    // View model scoped to the hosting activity
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy delegate uses no locking, so it is built on first access, which here is the
        // main-thread back handler. requireActivity throws if the fragment is not attached at that
        // moment.
        fragmentViewModel<HomeActivityViewModel>(null, { ActivityScopeOwner.from(requireActivity()) }, null)
    }
    private val TAG = FragmentCheckIR::class.java.simpleName
    /**
     * Keeps repeated onStart calls from registering the same receiver twice. It is never reset, so
     * registration happens at most once per fragment instance.
     */
    private var receiverRegistered = false

    // Broadcast receiver for showing home screen
    private val showHomeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any broadcast with the matching action pops this destination off the back stack.
            findNavController().navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = LottieCardBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroy() {
        try {
            activity?.unregisterReceiver(showHomeReceiver)
        } catch (e: Exception) {
            // receiver may not be registered
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        // From Android 13 (API 33) a runtime receiver must pass an export flag; older versions
        // only accept the two-argument overload. It is registered once; onDestroy unregisters it.
        if (!receiverRegistered) {
        receiverRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                showHomeReceiver,
                IntentFilter("showHomeFragment"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity?.registerReceiver(showHomeReceiver, IntentFilter("showHomeFragment"))
        }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Setting a listener makes the root clickable, so taps on empty card area stop here
            // and do not reach views underneath.
            root.setOnClickListener { /* Ignore clicks */ }

            // Goes through the dispatcher rather than navigating, so the icon runs the same
            // ad-then-leave path as the system back button.
            iconView.setOnClickListener { onBackClick() }

            actionButton.setOnClickListener { onCheckIrClick() }
        }

        // Setup back press handler
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.repository.getInterstitialAd()!=null)
                        context?.showToast("Show infrarredInterstitialAd")
                    // The fragment does not navigate here directly; leaving happens only inside
                    // the lambda handed to showInterstitialAd.
                    this@FragmentCheckIR.showInterstitialAd(
                        RemoteFeature.BP_FRAGMENT_CHECK_IR,
                        viewModel.repository.getInterstitialAd()
                    ) {
                        viewModel.repository.setAdListener(null)
                        findNavController().navigateUp()
                    }
                }
            })
    }

    private fun onBackClick() {
        // The dispatcher runs the most recently added enabled callback, which is the handler
        // registered in onViewCreated while the view exists.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onCheckIrClick() {
        logEvent( "chk_IR_btn_click")
        activity?.navigateToFragment( R.id.firstCheckingIrFragment)
    }
}
