/*
 * Wraps a Play Billing client and turns its callbacks into flows, a shared "premium_user"
 * preference flag and database updates. Calling startBillingConnection first is required, because
 * every client call goes through the nullable billingClient and does nothing while it is null. A
 * successful setup queries owned subscriptions, which go to handleQueryPurchases to set the
 * premium flag and emit events, and subscription product details, which onProductDetailsResponse
 * stores in the database before emitting the whole table. New purchases arrive in
 * onPurchasesUpdated, are emitted and then acknowledged, and the acknowledgement outcome sets the
 * premium flag and the per-product can-purchase column. Work after callbacks runs in new coroutine
 * scopes on Dispatchers.Default.
 */
package billing.wrapper

import android.content.Context
import app.billing.db.BillingDao
import billing.common.BillingEvent
import billing.common.BillingLogger
import billing.common.PreferenceStore
import billing.common.SkuIds
import billing.common.PurchaseCallback
import billing.common.PurchaseResultCode
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import com.fast.billingclientkoin.database.entities.SkuDetail
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Acts as both listeners itself: setListener in startBillingConnection routes purchase updates
 * here, and queryProductDetails passes this as the product-details listener.
 */
class BillingClientWrapper(
    private val context: Context,
    private val sharedPreferences: PreferenceStore,
    private val inAppDatabase: BillingDao,
) : PurchasesUpdatedListener,
    ProductDetailsResponseListener {
    /**
     * Null before startBillingConnection and after endBillingConnection; each use goes through ?.,
     * so a call made while it is null is skipped silently.
     */
    var billingClient: BillingClient? = null
        private set

    private var purchasesQueried = false
    /**
     * Set true by every queryPurchases before the async call; the callback passes results to
     * handleQueryPurchases only while it is true.
     */
    private var queryPending = false

    // Properties
    private val logTag = this::class.java.simpleName

    init {
        BillingLogger.log("Billing $logTag init")
    }

    // SKU Lists
    private val skuLists by lazy {
        buildSkuLists()
    }

    // State Flows
    private val skuDetailsFlow = MutableSharedFlow<Map<String, SkuDetail>>()
    private val skuDetailsStateFlow = skuDetailsFlow.asSharedFlow()

    private val purchasesFlow = MutableSharedFlow<List<Purchase>>()
    private val purchasesStateFlow = purchasesFlow.asSharedFlow()

    /**
     * Starts at null and keeps only the latest event, so a slow collector sees only the most
     * recent one.
     */
    private val billingEventsFlow = MutableStateFlow<BillingEvent<BillingModel>?>(null)
    val billingEvents = billingEventsFlow.asStateFlow()

    /**
     * Filled by the queryPurchases callback and cleared at the start of each query;
     * onPurchasesUpdated's parameter of the same name shadows it there.
     */
    private val purchases = ArrayList<Purchase>()

    /**
     * Reads false when the key was never written.
     */
    val isPremiumUser get() = sharedPreferences.getBoolean("premium_user", false)

    /**
     * A type equal to SUBS sends the subscription ids with that type; any other value sends the
     * in-app ids as INAPP, e.g. "inapp" sends one product, the inAppSku resource. Results arrive
     * in onProductDetailsResponse.
     */
    fun queryProductDetails(type: String) {
        val builder = QueryProductDetailsParams.newBuilder()
        val prodList = ArrayList<QueryProductDetailsParams.Product>()

        if (type == BillingClient.SkuType.SUBS) {
            skuLists.first.forEach {
                BillingLogger.log("Billing $logTag Add SUBSCRIPTION_SKUS ${it}")
                prodList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build())
            }
        } else {
            skuLists.second.forEach {
                BillingLogger.log("Billing $logTag Add INAPP_SKUS")
                prodList.add(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                        .setProductType(BillingClient.SkuType.INAPP)
                        .build(),
                )
            }
        }
        builder.setProductList(prodList)
        BillingLogger.log("Billing $logTag queryProductDetail")
        billingClient?.queryProductDetailsAsync(
            builder.build(),
            this
        )
    }

    /**
     * Queries subscriptions only. The buffer and flags are reset first; on a non-OK result the
     * callback returns early, so the listener is never called and purchasesQueried stays false.
     */
    fun queryPurchases(listener: PurchaseCallback? = null) {
        purchases.clear()
        purchasesQueried = false
        queryPending = true
        val params = QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.SkuType.SUBS)
            .build()

        billingClient?.queryPurchasesAsync(params) { billingResult, purchasesList ->
            "queryPurchases: ${billingResult.debugMessage} ${billingResult.responseCode == BillingClient.BillingResponseCode.OK}"
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return@queryPurchasesAsync
            }
            purchases.addAll(purchasesList)

        "queryPurchases: \"Billing BillingClient SUBS queryPurchasesAsync InappResponse:${queryPending} " +
                " and ProductList:${Gson().toJson(purchases)}\""
        BillingLogger.log("Billing BillingClient SUBS queryPurchasesAsync InappResponse:${queryPending}" +
                "  and ProductList:${Gson().toJson(purchases)}")
        purchasesQueried = true
            // Passes the shared buffer itself, so the coroutine started inside
            // handleQueryPurchases iterates this same list.
            if(queryPending){
                handleQueryPurchases(billingResult, purchases, listener)
            }

        }
    }

    /**
     * Writes the same key as setPremiumUserRestored, so the two are interchangeable and the last
     * write wins.
     */
    fun setPremiumUser(found: Boolean) {
        sharedPreferences.putBoolean("premium_user", found)
    }

    fun setPremiumUserRestored(found: Boolean) {
        sharedPreferences.putBoolean("premium_user", found)
    }

    /**
     * Builds a fresh client on every call and replaces the field; pending purchases are enabled on
     * it.
     */
    fun startBillingConnection() {
        BillingLogger.log("Billing $logTag startBillingConnection Before ${billingClient?.connectionState}")
        billingClient = BillingClient
            .newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            // Only logs; the reconnect path shown is the one in onProductDetailsResponse on
            // SERVICE_DISCONNECTED.
            override fun onBillingServiceDisconnected() {
                BillingLogger.log("Billing $logTag onBillingServiceDisconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                BillingLogger.log("Billing $logTag startBillingConnection")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Called without a listener, so a premium result is reported as
                    // ALREADY_PURCHASED rather than Purchase_Restored; only subscription details
                    // are requested here.
                    queryPurchases()
                    BillingLogger.log("Billing $logTag Billing Response OK")
                    queryProductDetails(BillingClient.SkuType.SUBS)
                } else {
                    BillingLogger.log("Billing ${billingResult.debugMessage}")
                }
            }
        })
    }


    /**
     * After this, client calls are no-ops until startBillingConnection runs again.
     */
    fun endBillingConnection() {
        billingClient?.endConnection()
        billingClient = null
    }

    /**
     * Both branches set the same key true; an id in neither list leaves it unchanged. The
     * BillingError/ALREADY_PURCHASED event is emitted whether or not the id matched, and the
     * returned Job lets the caller wait for it.
     */
    fun updatePremiumForSku(productDetails: SkuDetail): Job {
        if (productDetails.productId in skuLists.first) {
            setPremiumUser(true)
        } else if (productDetails.productId in skuLists.second) {
            setPremiumUserRestored(true)
        }
        return CoroutineScope(Dispatchers.Default).launch {
            billingEventsFlow.emitEvent(Pair(BillingState.BillingError, PurchaseResultCode.ALREADY_PURCHASED))
        }
    }




    /**
     * On OK with items, each product is stored and the whole table is emitted, so rows stored
     * earlier are included. Response codes other than OK and SERVICE_DISCONNECTED are ignored.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>,
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (productDetailsList.isNullOrEmpty()) {
                BillingLogger.log("Billing $logTag onProductDetailsResponse list Null or Empty")
                return
            }
            val newMap: HashMap<String, ProductDetails> = HashMap<String, ProductDetails>()
            productDetailsList.forEach {
                newMap[it.productId] = it

            }

            CoroutineScope(Dispatchers.Default).launch {
                productDetailsList.forEach { it ->
                    BillingLogger.log("${logTag} Products ${Gson().toJson(it)}")
                    inAppDatabase.insertProduct(Pair(it.productId, it))
                }
                // associateBy keeps the last row for a repeated sku.
                val listOfSkuDetails = inAppDatabase.getAllDetails().associateBy { it.sku }
                skuDetailsFlow.emit(listOfSkuDetails)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            // Clears the client, waits 1000 ms, then builds a new one whose setup again queries
            // purchases and subscription details.
            endBillingConnection()
            // Reconnect after a short pause
            CoroutineScope(Dispatchers.Default).launch {
                delay(1000)
                startBillingConnection()
            }
        }
    }

    /**
     * Any result other than OK with a non-empty list becomes an error event; e.g. OK with an empty
     * list matches no listed code in mapBillingResult and is reported as USER_CANCEL.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.Default).launch {
                // emit suspends until collectors take the list, so acknowledgements start only
                // after that, one purchase at a time.
                purchasesFlow.emit(purchases)
                purchases.forEach { purchase ->
                    acknowledgePurchase(purchase)
                }
            }
        } else {
            CoroutineScope(Dispatchers.Default).launch {
                billingEventsFlow.emitEvent(
                    Pair(
                        BillingState.BillingError,
                        mapBillingResult(billingResult, purchases)
                    )
                )
            }
        }
    }

    /**
     * Already-acknowledged purchases are skipped, so they produce no event and no state change. On
     * OK with state PURCHASED, ProductPurchased is emitted and updatePurchaseState(false) marks
     * premium; any other outcome, including a PENDING purchase acknowledged OK, calls
     * updatePurchaseState(true).
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient?.acknowledgePurchase(
                acknowledgePurchaseParams
            ) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    CoroutineScope(Dispatchers.Default).launch {
                        billingEventsFlow.emitEvent(
                            Pair(
                                BillingState.ProductPurchased, null
                            )
                        )
                        updatePurchaseState(false, purchase)
                    }
                } else {
                    CoroutineScope(Dispatchers.Default).launch {
                        updatePurchaseState(true, purchase)
                    }
                }
            }
        }
    }

    /**
     * Locks on this wrapper instance. Codes not listed, including OK, fall to USER_CANCEL; e.g.
     * SERVICE_UNAVAILABLE gives INTERNET_NOT_AVAILABLE.
     */
    @Synchronized
    private fun mapBillingResult(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ): PurchaseResultCode {
        val result = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                PurchaseResultCode.USER_CANCEL
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                purchases?.forEach { }
                PurchaseResultCode.ALREADY_PURCHASED
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            -> {
                PurchaseResultCode.INFORMATION_UNAVAILABLE
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            -> {
                PurchaseResultCode.INTERNET_NOT_AVAILABLE
            }
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                PurchaseResultCode.ITEM_NOT_OWNED
            }
            else -> {
                PurchaseResultCode.USER_CANCEL
            }
        }
        BillingLogger.log("Billing $logTag extractErrorOfBilling ${result.message}")
        return result
    }


    /**
     * Ignores its receiver and always emits to billingEventsFlow, wrapping the state and the
     * optional result code, which is null for ProductPurchased, into a BillingModel inside a
     * BillingEvent.
     */
    private suspend fun SharedFlow<BillingEvent<BillingModel>?>.emitEvent(eventData: Pair<BillingState, PurchaseResultCode?>) {
        billingEventsFlow.emit(BillingEvent(BillingModel(eventData.first, eventData.second))
        )
    }


    /**
     * The callback runs first on the caller's thread, then the key is written, then every row's
     * can-purchase flag is set to the inverse in the background; e.g. false gives callback(false),
     * key false, all rows purchasable.
     */
    private fun notifyPremiumState(
        isPremium: Boolean,
        purchaseCallback: PurchaseCallback?
    ) {
        purchaseCallback?.onResult(isPremium)
        setPremiumUserRestored(isPremium)
        setPremiumUser(isPremium)
        CoroutineScope(Dispatchers.Default).launch {
            inAppDatabase.updateAllCanPurchase(!isPremium)
        }
    }

    /**
     * Returns two subscription ids and one in-app id, read from string resources.
     */
    private fun buildSkuLists(): Pair<List<String>, List<String>> {
        val subsIds = arrayOf(
            context.getString(SkuIds.firstSubscriptionSku),
            context.getString(SkuIds.secondSubscriptionSku)
        )
        val subsList = subsIds.asList()
        val inAppList = listOf(
            context.getString(SkuIds.inAppSku)
        )
        return Pair(subsList, inAppList)
    }

    /**
     * An empty list counts as non-premium before the response code is checked.
     */
    private fun handleQueryPurchases(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>,
        purchaseCallback: PurchaseCallback?
    ) {
        BillingLogger.log("Billing $logTag mainHandelQueryPurchase is called")

        when {
            purchaseList.isEmpty() -> {
                notifyPremiumState(false, purchaseCallback)
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.OK -> when {
                purchaseList.isEmpty() -> {
                    notifyPremiumState(false, purchaseCallback)
                    BillingLogger.log("Billing $logTag queryPurchases List Empty")
                }
                else -> {
                    // Only PURCHASED entries whose first product id is a subscription id count;
                    // e.g. [PENDING sub, PURCHASED sub] skips the first and sets premium from the
                    // second. A non-premium outcome here neither writes the key false nor updates
                    // the database.
                    CoroutineScope(Dispatchers.Default).launch {
                        purchasesFlow.emit(purchaseList)

                        var isPremium = false
                        purchaseList.forEach { purchase ->
                            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                return@forEach
                            }
                            if (purchase.products[0] in skuLists.first) {
                                isPremium = true
                                setPremiumUser(true)
                            } else if (purchase.products[0] in skuLists.first) {
                                isPremium = true
                                setPremiumUser(true)
                            }
                        }
                        purchaseCallback?.onResult(isPremium)
                        // The event goes out only when premium: ALREADY_PURCHASED with no
                        // callback, Purchase_Restored with one.
                        if (isPremium) {
                            billingEventsFlow.emitEvent(
                                Pair(
                                    BillingState.BillingError,
                                    if (purchaseCallback == null) PurchaseResultCode.ALREADY_PURCHASED else PurchaseResultCode.Purchase_Restored
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                notifyPremiumState(false, purchaseCallback)
                BillingLogger.log("Billing $logTag queryPurchases ${billingResult.debugMessage}")
            }
        }

    }

    /**
     * isUpdate false sets premium true and the first product's can-purchase false; true does the
     * reverse. Both branches write the same key. runCatching holds a database failure in the
     * returned Result, which the shown callers discard.
     */
    private suspend fun updatePurchaseState(
        isUpdate: Boolean,
        purchase: Purchase
    ) = kotlin.runCatching {
        if (purchase.products[0] in skuLists.first || purchase.products[0] in skuLists.second) {
            setPremiumUserRestored(!isUpdate)
        } else {
            setPremiumUser(!isUpdate)
        }
        inAppDatabase.updateCanPurchase(purchase.products[0], isUpdate)
    }


}
