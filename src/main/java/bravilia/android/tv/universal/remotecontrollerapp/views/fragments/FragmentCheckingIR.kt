/*
 * Plays an IR checking animation and uses its callbacks to drive the flow. When the animation
 * starts, it asks the activity whether an IR emitter is present and records that result. On an IR
 * result it also sets the shared view model's adState to IR_REMOTE. About 500 ms after the
 * animation ends, it opens the detected screen or the result screen depending on that result.
 * Receiver registration and teardown follow the same pattern as the other check screen. System
 * back is handed to HomeBroadcastHelper, while the back icon navigates up directly.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads.appopen.logEvent
import ads.appopen.navigateToFragment
import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.LottieCardVariantBinding
import app.codec.DeviceKind
import app.controller.HomeActivityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel as fragmentViewModel

class FragmentCheckingIR : Fragment() {

    /**
     * Readable from outside but only assigned here. It is non-null only between onCreateView and
     * onDestroyView, which navigateAfterAnimation relies on.
     */
    var binding: LottieCardVariantBinding? = null
        private set

    // View model scoped to the hosting activity
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        fragmentViewModel<HomeActivityViewModel>(null, { ActivityScopeOwner.from(requireActivity()) }, null)
    }
    /**
     * Starts as true and is overwritten in onAnimationStart. It is read only after the end
     * callback, so the check has run by then.
     */
    private var irAvailable = true
    private var receiverRegistered = false

    private val showHomeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findNavController().navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent( "IR_screen_shown")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = LottieCardVariantBinding.inflate(inflater, container, false).also { binding = it }.root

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
        // The flag makes registration happen once per instance, however many times the fragment is
        // started.
        if (!receiverRegistered) {
        receiverRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(showHomeReceiver, IntentFilter("showHomeFragment"), Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(showHomeReceiver, IntentFilter("showHomeFragment"))
        }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            root.setOnClickListener { /* Ignore clicks */ }

            iconView.setOnClickListener { onBackClick() }

            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // This result decides both adState and which screen follows the animation.
                    irAvailable = activity?.let { it.hasIrEmitter2() }!!

                    // Only a positive check writes adState; a negative one leaves whatever value
                    // the shared view model already had.
                    if (irAvailable) viewModel.adState = DeviceKind.IR_REMOTE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The posted runnable is not cancelled when the view goes away. That is why
                    // navigateAfterAnimation first checks binding before navigating.
                    Handler(Looper.getMainLooper()).postDelayed({
                        navigateAfterAnimation()
                    }, 500)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            // Setup back press handler
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Unlike the back icon, which calls navigateUp, system back is delegated
                        // to HomeBroadcastHelper with this fragment.
                        HomeBroadcastHelper.broadcastShowHome(this@FragmentCheckingIR)
                    }
                })

            // Playback starts only after the listener is attached, so the start callback that runs
            // the emitter check is not missed.
            animationView.playAnimation()
        }
    }

    private fun onBackClick() {
        findNavController().navigateUp()
    }

    private fun navigateAfterAnimation() {
        // Stops navigation when the view was destroyed during the 500 ms delay. Example: the user
        // leaves at 200 ms, binding is null at 500 ms, and nothing happens.
        if (binding == null) return

        // true leads to irDetectedFragment and false leads to firstResultIrFragment. Both go
        // through the activity's navigateToFragment rather than this fragment's controller.
        if (irAvailable) {
            activity?.navigateToFragment(R.id.irDetectedFragment)
        } else {
            activity?.navigateToFragment(R.id.firstResultIrFragment)
        }
    }
}
