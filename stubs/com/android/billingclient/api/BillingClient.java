// Stand-in for Google Play Billing Library 6.x (com.android.billingclient:billing, not on Maven Central).
// It answers as an unpaid account: the connection is set up OK, no purchases are owned, product
// details come back for the products asked for, and no purchase flow ever completes. Only test code
// may report a purchase, through the package-private owned list or the paysFlows switch.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
        private SkuType() {}
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        private BillingResponseCode() {}
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;
        private ConnectionState() {}
    }

    /** Purchases the account owns, by product type; empty unless test code adds one. */
    static final Map<String, List<Purchase>> owned = new HashMap<>();

    /** Whether a purchase flow ends paid; false unless test code sets it. */
    static volatile boolean paysFlows = false;

    private final PurchasesUpdatedListener listener;
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {}

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            // Builds without checks, while Play's build() throws IllegalArgumentException when the
            // listener is missing or enablePendingPurchases was not called.
            return new BillingClient(listener);
        }
    }

    public void startConnection(@NonNull BillingClientStateListener stateListener) {
        // Answers OK at once on the calling thread, whereas Play binds to the Play Store service
        // and reports the setup result later, which can be an error.
        connectionState = ConnectionState.CONNECTED;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    /**
     * No purchase flow is shown, so no purchase completes: as Play does, the failed flow's result also
     * goes to the PurchasesUpdatedListener. Only when test code has set paysFlows does the flow end
     * with an (unacknowledged) purchase of the products asked for, which the account then owns.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!isReady()) {
            return deliver(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), null);
        }
        if (!paysFlows) {
            return deliver(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Play Billing is not available on this build"), null);
        }
        List<Purchase> bought = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
            String id = product.productDetails.getProductId();
            try {
                Purchase purchase = new Purchase("{\"productId\":\"" + id + "\",\"purchaseToken\":\"stand-in-" + id
                        + "\",\"acknowledged\":false}", "");
                synchronized (owned) {
                    owned.computeIfAbsent(product.productDetails.getProductType(), k -> new ArrayList<>()).add(purchase);
                }
                bought.add(purchase);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return deliver(new BillingResult(BillingResponseCode.OK, ""), bought);
    }

    private BillingResult deliver(BillingResult result, List<Purchase> purchases) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(result, purchases));
        }
        return result;
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull ProductDetailsResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onProductDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), new ArrayList<>());
            return;
        }
        // Makes details for every product asked for and answers on the calling thread, whereas
        // Play fetches them from its servers, leaves out unknown products and answers later.
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params,
                                    @NonNull PurchasesResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onQueryPurchasesResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), new ArrayList<>());
            return;
        }
        // Answers on the calling thread from the owned map, whereas Play queries the account's
        // purchases and answers later.
        List<Purchase> purchases;
        synchronized (owned) {
            List<Purchase> ofType = owned.get(params.productType);
            purchases = ofType == null ? new ArrayList<>() : new ArrayList<>(ofType);
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull AcknowledgePurchaseResponseListener responseListener) {
        // Ignores the token, so an owned purchase keeps acknowledged false, whereas Play records
        // the purchase as acknowledged.
        int code = isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(code, ""));
    }
}
