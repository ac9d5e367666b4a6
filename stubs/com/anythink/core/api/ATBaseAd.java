/* Ad SDK stand-in (an ad service, not rebuilt): what its interstitial and rewarded video share. */
package com.anythink.core.api;

public abstract class ATBaseAd<L> {
    private final String placementId;
    protected L listener;
    protected boolean ready;

    protected ATBaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void setAdDownloadListener(Object listener) {
    }

    public void load() {
        AdError error = ATSDK.loadError(placementId);
        ready = error == null;
        if (listener != null) {
            onLoad(error);
        }
    }

    /** Tells the listener how a load went: loaded where error is null. */
    protected abstract void onLoad(AdError error);

    /** Whether a ready ad shows now; it is then used up. */
    protected boolean showReady() {
        boolean show = ready && listener != null;
        ready &= !show;
        return show;
    }
}
