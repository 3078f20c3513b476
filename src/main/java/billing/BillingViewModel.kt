/*
 * Fronts one BillingClientWrapper and the BillingDao cache for the screens. createFlowParams reads
 * the cached SkuDetail first, then suspends in queryProductDetails until Play's callback answers
 * with live ProductDetails. buildDetail uses only cached offer rows, sorting them into trial,
 * introductory and recurring phases. The other calls go through the single BillingHelper over the
 * same wrapper.
 */
package billing

import androidx.lifecycle.ViewModel
import app.billing.db.BillingDao
import billing.common.BillingEvent
import billing.wrapper.BillingClientWrapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.fast.billingclientkoin.billing.model.BillingModel
import com.fast.billingclientkoin.billing.model.InAppCompleteRequiredDetail
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * The screens' view of billing over the one BillingClientWrapper: connection and premium state,
 * billing events, cached product details and offers, and the parameters for a purchase flow.
 */
class BillingViewModel(
    private val wrapper: BillingClientWrapper,
    private val billingDao: BillingDao,
) : ViewModel() {

    /**
     * Built once per view model; purchaseState and getConnectionHelper return this same instance.
     */
    val billingHelper = BillingHelper(wrapper)

    val billingClient: BillingClient? get() = wrapper.billingClient

    val billingState: StateFlow<BillingEvent<BillingModel>?> get() = wrapper.billingEvents

    val purchaseState: BillingHelper get() = billingHelper

    fun getConnectionHelper(): BillingHelper = billingHelper

    suspend fun getSkuDetail(sku: String): SkuDetail? = withContext(Dispatchers.IO) {
        billingDao.getDetailBySku(sku)
    }

    suspend fun getOffers(sku: String): List<InAppOffers> = billingDao.getOffersBySku(sku)

    /**
     * Flow parameters for the product, or null when its details are not available or the cache
     * marks it as not purchasable.
     */
    suspend fun createFlowParams(productId: String): BillingFlowParams? {
        val cached = getSkuDetail(productId)
        // A cached row that says it can't be bought stops here without a network call; with no
        // cached row the query still goes ahead.
        if (cached != null && !cached.canPurchase) return null
        // With no cached row or an empty cached type, the product is queried as a subscription.
        val productType = cached?.type?.takeIf { it.isNotEmpty() } ?: BillingClient.SkuType.SUBS
        val productDetails = queryProductDetails(productId, productType) ?: return null
        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        // A non-empty cached token wins, else the first subscription offer's; a product with no
        // subscription offers gets no token.
        val offerToken = cached?.offerToken?.takeIf { it.isNotEmpty() }
            ?: productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (offerToken != null) paramsBuilder.setOfferToken(offerToken)
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(paramsBuilder.build())).build()
    }

    suspend fun getProductDetails(sku: String): BillingFlowParams? = createFlowParams(sku)

    /**
     * Prices of a product from its cached offer rows: the recurring price, a discounted
     * introductory phase when there is one, and a free trial with its length in days.
     */
    fun buildDetail(skuDetail: SkuDetail, offers: List<InAppOffers>): InAppCompleteRequiredDetail {
        val detail = InAppCompleteRequiredDetail()
        val phases = offers.filter { it.sku == skuDetail.sku }
        // Example: rows at 0, 1,990,000 finite-recurring and 4,990,000 infinite-recurring micros
        // give a trial, an offer of 1.99, an actual price of 4.99 and a charged 1.99; a lone
        // infinite 4.99 row gives actual and charged 4.99.
        val trial = phases.firstOrNull { it.priceAmountMicros == 0L }
        val intro = phases.firstOrNull { it.priceAmountMicros > 0L && it.recurrenceMode != ProductDetails.RecurrenceMode.INFINITE_RECURRING }
        // Falls back to the last paid phase of any mode, so a lone finite paid phase serves as
        // both intro and regular.
        val regular = phases.lastOrNull { it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING && it.priceAmountMicros > 0L }
            ?: phases.lastOrNull { it.priceAmountMicros > 0L }
        if (trial != null) {
            detail.isFreeTrailAvailable = true
            detail.readableDuration = trial.readableDurationDay
        }
        if (intro != null) {
            detail.isOfferAvailable = true
            detail.offerAmount = intro.convertedBillingAmount
            detail.offerFormatedAmount = intro.formattedPrice
        }
        if (regular != null) {
            detail.actualAmount = regular.convertedBillingAmount
            detail.formatedActualAmount = regular.formattedPrice
            detail.currency = regular.priceCurrencyCode
        }
        // A product with no paid phase leaves amount and formatedAmount as the new object had
        // them.
        val charged = intro ?: regular
        if (charged != null) {
            detail.amount = charged.convertedBillingAmount
            detail.formatedAmount = charged.formattedPrice
        }
        return detail
    }

    private suspend fun queryProductDetails(productId: String, productType: String): ProductDetails? {
        // Without a client the query is skipped and createFlowParams returns null.
        val client = wrapper.billingClient ?: return null
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build())
        ).build()
        return suspendCancellableCoroutine { continuation ->
            client.queryProductDetailsAsync(params) { result, list ->
                val found = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    list.firstOrNull { it.productId == productId }
                } else null
                // Any non-OK response or a list without the id resumes with null; the isActive
                // check skips resuming a coroutine that was already cancelled.
                if (continuation.isActive) continuation.resume(found)
            }
        }
    }
}
