package com.android.billingclient.api

/**
 * Test-only switch of the Play Billing stand-in: makes the account own a purchase of a product type.
 */
object StandInPurchases {
    fun own(productType: String, purchase: Purchase) {
        synchronized(BillingClient.owned) { BillingClient.owned.getOrPut(productType) { ArrayList() }.add(purchase) }
    }

    fun clear() {
        synchronized(BillingClient.owned) { BillingClient.owned.clear() }
    }
}
