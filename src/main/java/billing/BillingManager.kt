package billing

/**
 * The premium screen's name for the billing view model.
 */
typealias BillingManager = BillingViewModel
