// Stand-in for Yandex Mobile Ads SDK: BannerAdSize (width and height in dp).
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }
}
