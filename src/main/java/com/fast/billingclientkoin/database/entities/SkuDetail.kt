/*
 * Holds one product's details in plain mutable fields, filled by init from a Play Billing
 * ProductDetails, which also stores a Gson JSON copy of that object.
 */
package com.fast.billingclientkoin.database.entities

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson

@Keep
class SkuDetail {
    var sku: String = ""
    var canPurchase: Boolean = true
    var description: String? = null
    var title: String? = null
    var originalJson: String = ""

    var productId: String = ""

    var type: String = ""
    var isSubscription: Boolean = false
    /**
     * init never sets offerToken, offerTag or haveTrialPeriod, so they keep these defaults unless
     * assigned elsewhere.
     */
    var offerToken: String = ""
    var offerTag: String = ""
    var haveTrialPeriod: Boolean = false
    fun init(skuDetail: ProductDetails) {
        originalJson = Gson().toJson(skuDetail)
        sku = skuDetail.productId
        productId = skuDetail.productId
        description = skuDetail.description
        title = skuDetail.title
        type = skuDetail.productType
        // Only the type string "subs" counts as a subscription.
        isSubscription = skuDetail.productType == "subs"
    }

    constructor()

    // The type argument is not used; the type is read from the product itself
    constructor(skuDetail: ProductDetails, type: String) {
        init(skuDetail)
    }
}
