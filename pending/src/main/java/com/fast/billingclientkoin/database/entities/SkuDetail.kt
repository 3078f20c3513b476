package com.fast.billingclientkoin.database.entities

import androidx.annotation.Keep
import com.android.billingclient.api.l_2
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
    var offerToken: String = ""
    var offerTag: String = ""
    var haveTrialPeriod: Boolean = false
    fun init(skuDetail: l_2) {
        // Stores Gson's serialization of the object's own fields.
        originalJson = Gson().toJson(skuDetail)
        sku = skuDetail.c()
        // sku and productId always hold the same value.
        productId = skuDetail.c()
        description = skuDetail.a()
        title = skuDetail.f()
        type = skuDetail.d()
        // Only the exact type "subs" marks a subscription.
        isSubscription = skuDetail.d() == "subs"
    }

    /**
     * Leaves all fields at their defaults.
     */
    constructor()

    // The type argument is not used; the type is read from the product itself
    constructor(skuDetail: l_2, type: String) {
        init(skuDetail)
    }
}
