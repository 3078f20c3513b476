/*
 * Shows a two-button dialog offering a weekly subscription. The secondary button starts a Play
 * Billing purchase for a product id read from resources, and the primary button closes the dialog.
 * While the view exists, the dialog collects the BillingViewModel's billingState through
 * BillingStateCollector, which records premium status and closes the dialog after a purchase. The
 * view model is resolved lazily on first use and scoped to this fragment.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import billing.common.BillingLogger
import billing.BillingViewModel
import app.binding.DialogButtonsBinding
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeeklyPremiumDialogFragment : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; the requireNotNull calls throw if it is
     * used outside that window.
     */
    private var binding: DialogButtonsBinding? = null

    /**
     * Unsynchronized lazy; each access shown here runs on the main thread, from click handlers or
     * main-dispatched coroutines.
     */
    internal val viewModel: BillingViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        BillingViewModelProvider(this, null, FragmentStoreProvider(this), null)
    )

    // ---------------------------------------------------------------------
    // FRAGMENT LIFECYCLE
    // ---------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogButtonsBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding, which references the view hierarchy, does not outlive the view
        // while the fragment instance remains.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ------------------ Button Click Listeners ------------------
        requireNotNull(binding).buttonSecondary.setOnClickListener {
            val weeklySubscriptionSku = getString(2132017176)
            startWeeklySubscriptionPurchase(weeklySubscriptionSku)
        }

        requireNotNull(binding).buttonPrimary.setOnClickListener { findNavController().navigateUp() }

        // ------------------ Billing State Observer ------------------
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            viewModel ?: return@launch

            // Collection is tied to viewLifecycleOwner, so it is cancelled when the view is
            // destroyed and starts again if the view is recreated.
            viewModel.billingState.collect(BillingStateCollector(this@WeeklyPremiumDialogFragment))
        }
    }

    /**
     * Builds flow params through the view model and launches the Play purchase UI only if the
     * client is ready and the fragment has an activity. The failure paths log a message and stop.
     */
    private fun startWeeklySubscriptionPurchase(productId: String) {
        try {
            BillingLogger.log("Billing flow sku $productId")

            if (viewModel == null) {
                return
            }

            // Runs in the fragment's lifecycleScope rather than the view's, so the launch keeps
            // running after the view is destroyed, until the fragment itself is.
            lifecycleScope.launch {
                val flowParams = viewModel.createFlowParams(productId)
                if (flowParams == null) {
                    BillingLogger.log("Failed to create billing flow params or product not purchasable.")
                    return@launch
                }

                val billingClient = viewModel.billingClient

                // The comparison with true also treats a null billingClient as not ready.
                if (billingClient?.isReady == true) {
                    // With no activity, result stays null and the else branch logs a null debug
                    // message.
                    val result = activity?.let { billingClient.launchBillingFlow(it, flowParams) }
                    if (result?.responseCode == BillingClient.BillingResponseCode.OK) {
                        BillingLogger.log("Billing flow launched successfully")
                    } else {
                        BillingLogger.log("Failed to launch billing flow: ${result?.debugMessage}")
                    }
                } else {
                    BillingLogger.log("Billing client is not ready.")
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object
}
