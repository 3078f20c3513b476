// Stand-in for the AppsFlyer ad-revenue connector (com.appsflyer:adrevenue, not served): Builder(app).build() and initialize().
package com.appsflyer.adrevenue;

import android.app.Application;

/**
 * initialize just stores the instance; the real call sets the connector up.
 */
public final class AppsFlyerAdRevenue {
    private static AppsFlyerAdRevenue instance;
    private final Application application;

    private AppsFlyerAdRevenue(Application application) {
        this.application = application;
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    public static final class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(application);
        }
    }
}
