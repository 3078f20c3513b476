// Stand-in for Google Mobile Ads (play-services-ads): NativeAdOptions.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private NativeAdOptions() {}

    public static final class Builder {
        /**
         * Both setters ignore their argument; the SDK's builder keeps each setting.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) { return this; }
        public Builder setAdChoicesPlacement(int adChoicesPlacement) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
