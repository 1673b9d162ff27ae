/*
 * Stand-in for the AppLog SDK (an ad-attribution service that no registry serves). It is not the
 * real SDK: each called member writes to the Android log what it was given, so that a run shows
 * what would be reported.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    static final String TAG = "AppLog";

    public static void setEnableLog(boolean enable) {
        Log.i(TAG, "setEnableLog " + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init aid=" + config.aid + " channel=" + config.channel
                + " enablePlay=" + config.enablePlay + " uriConfig=" + config.uriConfig);
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "setUserUniqueID " + id);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }
}
