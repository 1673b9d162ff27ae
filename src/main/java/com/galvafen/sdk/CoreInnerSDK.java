/*
 * A singleton holding the values the game passes to init. The getters return null until init runs,
 * and a later init replaces all three values. The activity is held by a plain strong reference.
 */
package com.galvafen.sdk;

import android.app.Activity;

/**
 * The SDK's core: holds the game's main activity, app id and app key for the proxies and the
 * plugin registry. The game calls init first.
 */
public class CoreInnerSDK {

    private static CoreInnerSDK instance;

    private Activity context;
    private String appId;
    private String appKey;

    /**
     * Synchronized, so the lazy creation happens only once even across threads.
     */
    public static synchronized CoreInnerSDK getInstance() {
        if (instance == null) {
            instance = new CoreInnerSDK();
        }
        return instance;
    }

    public void init(Activity activity, String appId, String appKey) {
        this.context = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    public Activity getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
