/* Ad SDK stand-in (an ad service, not rebuilt): loads at once; show plays start, reward, end, close. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd extends ATBaseAd<ATRewardVideoListener> {
    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void onLoad(AdError error) {
        if (error == null) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailed(error);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (showReady()) {
            ATAdInfo adInfo = new ATAdInfo();
            // No video plays here and all four callbacks fire at once, whereas the SDK opens a
            // full-screen ad.
            listener.onRewardedVideoAdPlayStart(adInfo);
            listener.onReward(adInfo);
            listener.onRewardedVideoAdPlayEnd(adInfo);
            listener.onRewardedVideoAdClosed(adInfo);
        }
    }
}
