package billing.common

/**
 * Answer of a purchase query: whether a subscription is owned.
 */
fun interface PurchaseCallback {
    fun onResult(isPremium: Boolean)
}
