/*
 * Contract for a data report plugin. GalvaFenBQSDK calls transformConfig and then init, once each.
 * After that it forwards the game's tracking calls, plus the main activity's resume and pause, and
 * its destroy as setTrackingExit.
 */
package com.galvafen.bq.common;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;

import java.util.Map;

/**
 * A data report plugin; T is its config, built by transformConfig and handed to init.
 */
public interface IBQPlugin<T> {

    T transformConfig(Activity activity, Map<String, String> localConfig, JSONObject serverConfig);

    void init(Activity activity, T config);

    void setTrackingRegister(TrackingUser user);

    void setTrackingLogin(TrackingUser user);

    void setTrackingOrder(TrackingOrder order);

    void setTrackingPay(TrackingPay pay);

    void setTrackingEvent(String eventName, String extString);

    void setTrackingExit();

    void onResume();

    void onPause();
}
