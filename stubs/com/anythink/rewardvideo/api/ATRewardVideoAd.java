/* Ad SDK stand-in (an ad service, not rebuilt): loads at once; show plays start, reward, end, close. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void setAdDownloadListener(Object listener) {
    }

    public void load() {
        AdError error = ATSDK.loadError(placementId);
        ready = error == null;
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailed(error);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        ATAdInfo adInfo = new ATAdInfo();
        listener.onRewardedVideoAdPlayStart(adInfo);
        listener.onReward(adInfo);
        listener.onRewardedVideoAdPlayEnd(adInfo);
        listener.onRewardedVideoAdClosed(adInfo);
    }
}
