package billing.common

import logging.Logger

/**
 * Billing log lines, written through the app's logger under the "Billing" tag.
 */
object BillingLogger {
    fun log(message: String) = Logger.log("Billing", message)
}
