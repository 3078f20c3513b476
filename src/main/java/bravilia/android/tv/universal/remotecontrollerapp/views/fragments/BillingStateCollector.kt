/*
 * Handles billing events for the weekly premium dialog. It ignores null events and events whose
 * content is absent or not ProductPurchased. On a purchase it reads the premium flag from the
 * dialog's BillingViewModel, writes it to both the ads and codec premium stores, then navigates up
 * to close the dialog.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.navigation.fragment.findNavController
import billing.common.BillingEvent
import app.codec.setPremiumUser as setCodecPremiumUser
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import ads2.setPremiumUser
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores the premium flag and closes the dialog once a product has been purchased.
 */
internal class BillingStateCollector(
    private val fragment: WeeklyPremiumDialogFragment
) : FlowCollector<BillingEvent<BillingModel>?> {
    override suspend fun emit(value: BillingEvent<BillingModel>?) {
        if (value != null) {
            val model = value.content
            if (model?.state == BillingState.ProductPurchased) {
                val isPremium = fragment.viewModel.purchaseState.isPremium()
                // Both premium writes are skipped when the fragment has no context, but navigateUp
                // below still runs.
                fragment.context?.setPremiumUser(isPremium)
                fragment.context?.setCodecPremiumUser(isPremium)

                fragment.findNavController().navigateUp()
            }
        }
    }
}
