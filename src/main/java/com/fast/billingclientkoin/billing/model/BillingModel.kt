/*
 * Pairs a billing state with a result code that may be null.
 */
package com.fast.billingclientkoin.billing.model

import billing.common.PurchaseResultCode
import androidx.annotation.Keep
import com.fast.billingclientkoin.billing.enums.BillingState

@Keep
data class BillingModel(val state: BillingState, val errorType: PurchaseResultCode?)
