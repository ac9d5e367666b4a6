/* Ad SDK stand-in (an ad service, not rebuilt): init keeps whether an app id and key were given. */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

public class ATSDK {
    private static boolean initialised;

    public static void init(Context context, String appId, String appKey) {
        initialised = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    /** Why a load of this placement fails, or null when it loads. */
    public static AdError loadError(String placementId) {
        if (!initialised) {
            return new AdError("SDK not initialised");
        }
        return TextUtils.isEmpty(placementId) ? new AdError("placement id is empty") : null;
    }
}
