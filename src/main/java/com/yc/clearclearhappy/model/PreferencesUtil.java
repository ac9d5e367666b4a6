/*
 * Reads and writes strings in one private SharedPreferences file named "clearclearhappy"; APP_ID
 * and USER_ID are the keys the app uses.
 */
package com.yc.clearclearhappy.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    public static final String APP_ID = "APP_ID";
    public static final String USER_ID = "USER_ID";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("clearclearhappy", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" where none is stored. */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so an immediate getString already
        // sees the value.
        getPreferences(context).edit().putString(key, value).apply();
    }
}
