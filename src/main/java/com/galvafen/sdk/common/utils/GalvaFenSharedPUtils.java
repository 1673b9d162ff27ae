/*
 * Reads and writes ints in one private SharedPreferences file that every caller shares.
 */
package com.galvafen.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GalvaFenSharedPUtils {

    private static final String SP_NAME = "galvafen_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a later getInt in
        // the same process already sees the value.
        sp(context).edit().putInt(key, value).apply();
    }
}
