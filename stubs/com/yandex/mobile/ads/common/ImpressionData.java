// Stand-in for Yandex Mobile Ads SDK: ImpressionData.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
