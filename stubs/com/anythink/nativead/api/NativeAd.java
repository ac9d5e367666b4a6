/* Ad SDK stand-in (an ad service, not rebuilt): a placeholder ad view, a tap on it closes the ad. */
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo adInfo = new ATAdInfo();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView container;

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        // Always true in this stub, whereas the SDK answers per ad, by whether it came
        // pre-rendered.
        return true;
    }

    public void renderAdContainer(final ATNativeAdView view, View selfRenderView) {
        container = view;
        TextView adView = new TextView(view.getContext());
        adView.setText("广告 (点击关闭)");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setPadding(24, 24, 24, 24);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeListener.onAdCloseButtonClick(view, adInfo);
            }
        });
        view.addView(adView);
    }

    public void prepare(ATNativeAdView view, Object prepareInfo) {
        // This stub fires the impression at once and ignores prepareInfo, whereas the SDK reports
        // it once the ad is seen.
        eventListener.onAdImpressed(view, adInfo);
    }

    public void destory() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
