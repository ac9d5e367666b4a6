/*
 * Starts the ad SDK with the app id and key kept in the app's string resources.
 */
package com.yc.clearclearhappy.utils;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.yc.clearclearhappy.R;

public class SDKUtil {
    public static void initSDK(Context context) {
        ATSDK.init(context, context.getString(R.string.ad_app_id), context.getString(R.string.ad_app_key));
    }
}
