/*
 * Stand-in for the AppLog SDK's game event helper (not served by any registry). It is not the real
 * SDK: each called member writes to the Android log what it was given.
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i(AppLog.TAG, "onEventRegister method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.i(AppLog.TAG, "onEventPurchase type=" + type + " name=" + name + " id=" + id + " num=" + num
                + " channel=" + channel + " currency=" + currency + " success=" + isSuccess + " amount=" + amount);
    }
}
