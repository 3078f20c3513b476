package billing.common

/**
 * Outcome of a purchase attempt or query that is not a plain success, with a readable message.
 */
enum class PurchaseResultCode(val message: String) {
    USER_CANCEL("Purchase cancelled"),
    ALREADY_PURCHASED("Item already purchased"),
    INFORMATION_UNAVAILABLE("Product information unavailable"),
    INTERNET_NOT_AVAILABLE("Internet not available"),
    ITEM_NOT_OWNED("Item not owned"),
    Purchase_Restored("Purchase restored")
}
