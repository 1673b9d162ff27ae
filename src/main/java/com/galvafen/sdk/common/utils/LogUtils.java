/*
 * Logs through android.util.Log under one tag, so all SDK lines can be filtered together.
 */
package com.galvafen.sdk.common.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "GalvaFenSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable tr) {
        // String.valueOf turns a null message into the text "null", and the stack trace is still
        // logged.
        Log.e(TAG, String.valueOf(tr.getMessage()), tr);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
