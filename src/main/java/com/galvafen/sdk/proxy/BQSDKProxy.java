/*
 * Reaches a separately packaged SDK class only through reflection, so this module builds without
 * it. The constructor obtains that class's instance through its static getInstance. init then
 * hands that instance the SDK context together with the current variable settings converted to a
 * JSON object.
 */
package com.galvafen.sdk.proxy;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;
import com.galvafen.sdk.widget.SDKSettingManager;

public class BQSDKProxy {

    private final String bqClassName = "com.galvafen.bq.GalvaFenBQSDK";

    private static BQSDKProxy instance;
    private Object sdkInstance;

    /**
     * When the class or method is missing, the error is logged and sdkInstance stays null.
     */
    public BQSDKProxy() {
        try {
            Class<?> clazz = Class.forName(bqClassName);
            sdkInstance = clazz.getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    public static BQSDKProxy getInstance() {
        if (instance == null) {
            synchronized (BQSDKProxy.class) {
                if (instance == null) {
                    instance = new BQSDKProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Serialises the settings bean to JSON text and parses it back, which yields a fastjson
     * JSONObject with the same fields.
     */
    private JSONObject buildSettings() throws Exception {
        String str = JSON.toJSONString(SDKSettingManager.getInstance().getVariableSetting());
        return JSONObject.parseObject(str);
    }

    public void init() {
        try {
            JSONObject object = buildSettings();
            // The target init is looked up by these exact parameter types: Activity and the
            // runtime class of the settings object.
            Class<?>[] paramsTypes = {Activity.class, object.getClass()};
            Object[] paramsValues = {CoreInnerSDK.getInstance().getContext(), object};
            ReflexUtils.invokeMethod(sdkInstance, "init", paramsTypes, paramsValues);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
