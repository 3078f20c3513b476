package com.android.billingclient.api

/**
 * Test-only switch of the Play Billing stand-in: makes the account own a purchase of a product type.
 */
object StandInPurchases {
    fun own(productType: String, purchase: Purchase) {
        synchronized(BillingClient.owned) { BillingClient.owned.getOrPut(productType) { ArrayList() }.add(purchase) }
    }

    /** Purchase flows end paid: the products asked for are bought. */
    fun payFlows() {
        BillingClient.paysFlows = true
    }

    fun clear() {
        synchronized(BillingClient.owned) { BillingClient.owned.clear() }
        BillingClient.paysFlows = false
    }
}
