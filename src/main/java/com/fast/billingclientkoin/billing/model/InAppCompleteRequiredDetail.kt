/*
 * Holds mutable pricing details for an in-app product: offer and trial flags, amounts with
 * formatted strings, a duration, and a currency defaulting to PKR.
 */
package com.fast.billingclientkoin.billing.model

import androidx.annotation.Keep

@Keep
data class InAppCompleteRequiredDetail(
    var isOfferAvailable: Boolean = false,
    var isFreeTrailAvailable: Boolean = false,
    var offerAmount: Double = 0.0,
    var offerFormatedAmount: String = "",
    var actualAmount: Double = 0.0,
    var formatedActualAmount: String = "",
    var amount: Double = 0.0,
    var formatedAmount: String = "",
    var readableDuration: Int = 0,
    var currency: String = "PKR"

)
