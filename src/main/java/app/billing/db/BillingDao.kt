package app.billing.db

import com.android.billingclient.api.ProductDetails
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail

/**
 * Product cache of the billing database: one InApp_Detail row per product and one InAppOffers row
 * per pricing phase of each subscription offer. InAppDao implements the queries; the two default
 * methods run inside its transactions.
 */
interface BillingDao {

    suspend fun insertDetail(detail: SkuDetail)

    suspend fun insertOffers(offers: InAppOffers)

    fun deleteDetailBySku(sku: String)

    fun deleteOffersBySku(sku: String)

    fun getAllDetails(): List<SkuDetail>

    fun getDetailBySku(sku: String): SkuDetail?

    suspend fun getOffersBySku(sku: String): List<InAppOffers>

    fun updateCanPurchase(sku: String, canPurchase: Boolean)

    fun updateAllCanPurchase(canPurchase: Boolean)

    /**
     * Stores the product and replaces its offer rows. The offer with a free phase, else the first
     * one, gives the detail's offer token, tag and trial flag. A product already cached keeps its
     * canPurchase flag.
     */
    suspend fun insertProduct(pair: Pair<String, ProductDetails>): Pair<String, ProductDetails> {
        val (sku, product) = pair
        val detail = SkuDetail(product, product.productType)
        detail.sku = sku
        getDetailBySku(sku)?.let { detail.canPurchase = it.canPurchase }
        val offers = product.subscriptionOfferDetails.orEmpty()
        val chosen = offers.firstOrNull { offer -> offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L } }
            ?: offers.firstOrNull()
        if (chosen != null) {
            detail.offerToken = chosen.offerToken
            detail.offerTag = chosen.offerTags.firstOrNull().orEmpty()
            detail.haveTrialPeriod = chosen.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
        }
        insertDetail(detail)
        deleteOffersBySku(sku)
        offers.forEach { offer ->
            offer.pricingPhases.pricingPhaseList.forEachIndexed { index, phase ->
                val row = InAppOffers()
                row.offersId = "$sku:${offer.basePlanId}:${offer.offerId.orEmpty()}:$index"
                row.offerToken = offer.offerToken
                row.sku = sku
                row.formattedPrice = phase.formattedPrice
                row.billingPeriod = phase.billingPeriod
                row.priceCurrencyCode = phase.priceCurrencyCode
                row.priceAmountMicros = phase.priceAmountMicros
                row.convertedBillingAmount = phase.priceAmountMicros / 1_000_000.0
                row.billingCycleCount = phase.billingCycleCount
                row.recurrenceMode = phase.recurrenceMode
                row.readableDurationDay = periodInDays(phase.billingPeriod)
                insertOffers(row)
            }
        }
        return pair
    }

    fun setPurchasable(sku: String, canPurchase: Boolean) {
        updateCanPurchase(sku, canPurchase)
    }

    /** Days in an ISO 8601 period such as P3D, P1W, P1M or P1Y (a month counted as 30 days). */
    private fun periodInDays(period: String): Int {
        var days = 0
        Regex("(\\d+)([DWMY])").findAll(period).forEach {
            val n = it.groupValues[1].toInt()
            days += when (it.groupValues[2]) {
                "W" -> n * 7
                "M" -> n * 30
                "Y" -> n * 365
                else -> n
            }
        }
        return days
    }
}
