/*
 * Lists the billing states that a BillingModel can report.
 */
package com.fast.billingclientkoin.billing.enums

import androidx.annotation.Keep

@Keep
enum class BillingState {
    BillingInitialized,
    PurchaseHistoryRestored,
    ProductPurchased,
    BillingError
}
