package billing;

import com.android.billingclient.api.BillingClient;

import billing.wrapper.BillingClientWrapper;

/**
 * The connection side of the billing view model: starts the Play connection, answers whether a
 * subscription is owned and reads the owned purchases again on request.
 */
public final class BillingHelper {

    private final BillingClientWrapper wrapper;

    public BillingHelper(BillingClientWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void startConnection() {
        wrapper.startBillingConnection();
    }

    // The stored flag, written by the wrapper from Play's answer.
    public boolean isPremium() {
        return wrapper.isPremiumUser();
    }

    // Reads the owned purchases again; the listener gets whether a subscription is owned.
    public void setRestoreListener(RestoreListener listener) {
        wrapper.queryPurchases(listener::onRestoreComplete);
    }

    public void reconnect() {
        wrapper.endBillingConnection();
        wrapper.startBillingConnection();
    }

    public void refresh() {
        wrapper.queryPurchases(null);
        wrapper.queryProductDetails(BillingClient.SkuType.SUBS);
    }
}
