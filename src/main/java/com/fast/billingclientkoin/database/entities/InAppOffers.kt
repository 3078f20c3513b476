/*
 * Holds one offer's token, price and billing period as a plain mutable object whose fields stay
 * empty or zero until assigned.
 */
package com.fast.billingclientkoin.database.entities

import androidx.annotation.Keep

@Keep
class InAppOffers {
    var offersId: String = ""
    var offerToken: String = ""
    var readableDurationDay: Int = 0
    var billingCycleCount: Int = 0
    var sku: String = ""

    var priceAmountMicros: Long = 0L
    var formattedPrice: String = ""
    var recurrenceMode: Int = 0
    var convertedBillingAmount: Double = 0.00
    var billingPeriod: String = ""
    var priceCurrencyCode: String = ""
}
