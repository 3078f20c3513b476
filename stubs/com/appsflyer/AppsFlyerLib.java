// Stand-in for the AppsFlyer attribution SDK: the served SDK links optional referrer libraries that no registry serves
// at init, which a JVM host refuses. No attribution service answers here: start reports that conversion data failed.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener listener;
    private boolean debugLog;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void start(Context context) {
        if (listener != null) {
            listener.onConversionDataFail("No attribution service");
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (debugLog) {
            Log.d(TAG, eventName + " " + eventValues + " (user " + customerUserId + ")");
        }
    }
}
