// Stand-in for Google Mobile Ads (play-services-ads): ResponseInfo.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Lacks the SDK's response id and its list of adapter responses.
 */
public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;
    private final Bundle responseExtras;

    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo, Bundle responseExtras) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
        this.responseExtras = responseExtras;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loadedAdapterResponseInfo; }
    public Bundle getResponseExtras() { return responseExtras; }
}
