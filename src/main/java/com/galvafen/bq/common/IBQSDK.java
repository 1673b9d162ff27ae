/*
 * The entry point a data module offers: a single init with the main activity and the server
 * settings.
 */
package com.galvafen.bq.common;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface IBQSDK {

    /**
     * serverData is the SDK's settings from its server, as JSON.
     */
    void init(Activity activity, JSONObject serverData);
}
