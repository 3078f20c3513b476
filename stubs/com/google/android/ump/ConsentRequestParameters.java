// Stand-in for Google UMP consent SDK: ConsentRequestParameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    private final String adMobAppId;
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        adMobAppId = builder.adMobAppId;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public boolean isTagForUnderAgeOfConsent() { return tagForUnderAgeOfConsent; }

    /**
     * Takes no consent debug settings, unlike the SDK builder, which accepts ConsentDebugSettings.
     */
    public static class Builder {
        private String adMobAppId;
        private boolean tagForUnderAgeOfConsent;

        public Builder setAdMobAppId(String adMobAppId) {
            this.adMobAppId = adMobAppId;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }


        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
