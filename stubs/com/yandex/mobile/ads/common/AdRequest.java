// Stand-in for Yandex Mobile Ads SDK: AdRequest.
package com.yandex.mobile.ads.common;

import java.util.Collections;
import java.util.Map;

/**
 * Only parameters; the SDK's builder also sets age, gender and location.
 */
public final class AdRequest {
    private final Map<String, String> parameters;

    private AdRequest(Map<String, String> parameters) { this.parameters = parameters; }

    public Map<String, String> getParameters() { return parameters; }

    public static final class Builder {
        private Map<String, String> parameters = Collections.emptyMap();

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public AdRequest build() { return new AdRequest(parameters); }
    }
}
