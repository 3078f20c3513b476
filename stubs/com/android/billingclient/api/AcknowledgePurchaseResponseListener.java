// Stand-in for Google Play Billing Library 6.x: AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
