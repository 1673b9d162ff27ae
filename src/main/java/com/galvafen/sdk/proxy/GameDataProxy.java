/*
 * Forwards game-data calls to an optional module that is loaded by class name. The constructor
 * resolves that module's instance into a static field. The public methods then pass their
 * arguments through to same-named methods on it via ReflexUtils. init builds a ConfigParams object
 * carrying the app id and key, then passes it with the SDK context. The forwarding helpers log
 * errors instead of throwing them and do nothing when the module was not found.
 */
package com.galvafen.sdk.proxy;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.lang.reflect.InvocationTargetException;

public class GameDataProxy {

    private static final String GAME_DATA_CLASS_NAME = "com.galvafen.gamedata.GalvaFenGameData";
    private static final String GAME_DATA_CONFIG_NAME = "com.galvafen.gamedata.model.ConfigParams";

    private static final int SOCKET_ENABLE = 1;
    private int mSocketStatus = SOCKET_ENABLE;
    private static GameDataProxy mDataProxy;
    /**
     * Static, so every GameDataProxy shares it, and each constructor call repeats the lookup and
     * overwrites it.
     */
    private static Object gameDataObj;

    public GameDataProxy() {
        try {
            Class<?> clazz = Class.forName(GAME_DATA_CLASS_NAME);
            gameDataObj = clazz.getDeclaredMethod("getInstance").invoke(null);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Creates the proxy on first use and returns the same object afterwards.
     */
    public static GameDataProxy getInstance() {
        if (mDataProxy == null) {
            mDataProxy = new GameDataProxy();
        }
        return mDataProxy;
    }

    /**
     * Builds ConfigParams by class name and copies the app id and key from CoreInnerSDK into it.
     */
    private Object initConfigParams() throws Exception {
        Object object = ReflexUtils.newInstance(GAME_DATA_CONFIG_NAME);
        ReflexUtils.invokeMethod(object, "setAppId", CoreInnerSDK.getInstance().getAppId());
        ReflexUtils.invokeMethod(object, "setAppKey", CoreInnerSDK.getInstance().getAppKey());
        return object;
    }

    /**
     * When the module was not found, the call is skipped silently. Reflection errors are logged,
     * so callers never see them.
     */
    private void noParamsInvoke(String methodName) {
        try {
            if (null != gameDataObj) {
                ReflexUtils.invokeMethod(gameDataObj, methodName);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Arguments are passed through as given, so the target overload is chosen by ReflexUtils from
     * their runtime values.
     */
    private void objParamsInvoke(String methodName, Object... obj) {
        try {
            if (null != gameDataObj) {
                ReflexUtils.invokeMethod(gameDataObj, methodName, obj);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void addGameDataEvent(UserExtraData data) {
        objParamsInvoke("addGameDataEvent", data);
    }

    public void addTag(int type) {
        // Forwards with false as the second argument, which has the same effect as addTag(type,
        // false).
        objParamsInvoke("addTag", type, false);
    }

    public void addTag(int type, String tag) {
        objParamsInvoke("addTag", type, tag);
    }

    public void addTag(int type, boolean returnDate) {
        objParamsInvoke("addTag", type, returnDate);
    }

    public void addUpdateEvent(String event) {
        LogUtils.d("GameDataProxy call addUpdateEvent:" + event);
        objParamsInvoke("addUpdateEvent", event);
    }

    public void init() {
        try {
            Object configParams = initConfigParams();
            // The target init is looked up by Activity and the runtime class of configParams.
            // Failures from building the parameters or from the call are logged.
            Class<?>[] paramsTypes = {Activity.class, configParams.getClass()};
            Object[] paramsValues = {CoreInnerSDK.getInstance().getContext(), configParams};
            ReflexUtils.invokeMethod(gameDataObj, "init", paramsTypes, paramsValues);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void onDestroy() {
        noParamsInvoke("onDestroy");
    }

    public void onPause() {
        noParamsInvoke("onPause");
    }

    public void onResume() {
        noParamsInvoke("onResume");
    }

    public void onStart() {
        noParamsInvoke("onStart");
    }

    public void onStop() {
        noParamsInvoke("onStop");
    }

    public void wsConnection() {
        // The link-stats flag is read from the variable settings at the moment of each call, not
        // cached.
        objParamsInvoke("wsConnection", SDKSettingManager.getInstance()
                .getVariableSetting()
                .getSupport()
                .getEnableLinkStats());
    }

    public void wsSend(int type) {
        objParamsInvoke("wsSend", type);
    }

    public void wsSend(String str) {
        objParamsInvoke("wsSend", str);
    }
}
