/* Ad SDK stand-in (an ad service, not rebuilt): a request loads at once; the ad is handed out once. */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        AdError error = ATSDK.loadError(placementId);
        // Here the listener is called before makeAdRequest returns; the real SDK loads over the
        // network and calls back later.
        if (error == null) {
            nativeAd = new NativeAd();
            listener.onNativeAdLoaded();
        } else {
            listener.onNativeAdLoadFail(error);
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd != null);
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
