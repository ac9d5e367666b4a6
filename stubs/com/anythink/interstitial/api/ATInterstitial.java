/* Ad SDK stand-in (an ad service, not rebuilt): loads at once; show runs show, then close. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATBaseAd<ATInterstitialExListener> {
    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void onLoad(AdError error) {
        if (error == null) {
            listener.onInterstitialAdLoaded();
        } else {
            listener.onInterstitialAdLoadFail(error);
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void show(Activity activity) {
        if (showReady()) {
            ATAdInfo adInfo = new ATAdInfo();
            listener.onInterstitialAdShow(adInfo);
            // Here close fires at once after show; the real SDK closes only when the viewer
            // dismisses the ad.
            listener.onInterstitialAdClose(adInfo);
        }
    }
}
