/*
 * Starts and fronts the data report module. init keeps the main activity, opens the SDK database
 * with its Transaction table and loads one plugin by reflection. It then reads the local
 * properties file and lets the plugin turn both configs into its own before the plugin's init.
 * Afterwards the main activity's resume, pause and destroy are forwarded to the plugin, and the
 * game's tracking calls pass straight through. init has to come first: getContext ends the process
 * without it, and the tracking methods need the loaded plugin.
 */
package com.galvafen.bq;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.common.IBQSDK;
import com.galvafen.bq.database.table.Transaction;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.bq.socket.SocketHolder;
import com.galvafen.bq.utils.BqPluginUtils;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 描述 : 外部数据管理入口
 */
public class GalvaFenBQSDK implements IBQSDK {

    /**
     * Created lazily by getInstance, but the constructor is public, so other instances can still
     * be made.
     */
    private static GalvaFenBQSDK mGalvaFenBQSDK;
    /**
     * Held weakly so the SDK does not keep the main activity alive. Once the activity is gone,
     * getContext ends the process.
     */
    private WeakReference<Activity> wrActivity;
    /**
     * The server settings given to init, passed untouched to the plugin's transformConfig.
     */
    private JSONObject serverConfig;
    /**
     * Entries of the asset xy_developer_config.properties. It is null before init and an empty map
     * after init when the file could not be read.
     */
    private Map<String, String> localConfig;


    /**
     * Null when BqPluginUtils could not load the plugin, which keeps isInit false.
     */
    private IBQPlugin mBqPlugin;// 数据

    public GalvaFenBQSDK() {
    }


    public static GalvaFenBQSDK getInstance() {
        if (mGalvaFenBQSDK == null) {
            synchronized (GalvaFenBQSDK.class) {
                // The second null check inside the lock keeps two threads that both saw null from
                // each creating an instance.
                if (mGalvaFenBQSDK == null) {
                    mGalvaFenBQSDK = new GalvaFenBQSDK();
                }
            }
        }
        return mGalvaFenBQSDK;
    }

    /**
     * Does nothing when no plugin was loaded. localConfig and serverConfig must be set first
     * because transformConfig reads both.
     */
    private void initPlugin() {
        if (mBqPlugin == null) {
            return;
        }
        // The plugin builds its own config type from both sources, and that result is exactly what
        // its init receives.
        Object config = mBqPlugin.transformConfig(getContext(), localConfig, serverConfig);
        mBqPlugin.init(getContext(), config);
    }

    /**
     * These callbacks fire for every activity in the application. Only the activity passed to init
     * is forwarded to the plugin, and only while isInit holds.
     */
    private void registerActivityLifecycleCallbacks() {
        // Only the first init reaches here, because any later call returns early, so the callbacks
        // are registered once.
        getContext().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // ignore

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // ignore

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!isInit()) {
                    return;
                }
                // This is a reference comparison, so only the exact activity instance given to
                // init matches, not another instance of the same class.
                if (activity == getContext()) {
                    mBqPlugin.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (!isInit()) {
                    return;
                }
                if (activity == getContext()) {
                    mBqPlugin.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // ignore

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                // ignore

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (!isInit()) {
                    return;
                }
                if (activity == getContext()) {
                    // Destroying the main activity reports an exit through the same plugin call
                    // that setTrackingExit makes.
                    mBqPlugin.setTrackingExit();
                }
            }
        });
    }

    /**
     * Never returns null. If init was not called or the activity has been collected, it logs the
     * call stack and ends the process with System.exit(0).
     */
    public Activity getContext() {
        if (wrActivity == null || wrActivity.get() == null) {
            LogUtils.e("The main actvity was destroyed!");
            LogUtils.e("xy log out :" + Log.getStackTraceString(new Throwable()));
            System.exit(0);
        }
        return wrActivity.get();
    }

    @Override
    public synchronized void init(Activity activity, JSONObject serverData) {
        // A second call keeps the first activity, configs and plugin and does nothing else.
        if (wrActivity != null) {
            return;
        }
        // Must be set before any getContext call below, or getContext would end the process.
        wrActivity = new WeakReference<>(activity);
        // The database and the Transaction table are set up before the plugin is loaded. The
        // plugin's init decorates this holder and stores its orders in this table.
        SQLiteDatabaseHolder.getInstance().init(getContext());
        SQLiteDatabaseHolder.getInstance().registerTable(Transaction.class);
        // The plugin may be null here; initPlugin then skips the plugin setup, and the callbacks
        // below stay inactive through isInit.
        this.mBqPlugin = BqPluginUtils.loadPlugin(getContext());
        this.serverConfig = serverData;
        this.localConfig = DeviceUtils.App.getAssetPropConfig(activity, "xy_developer_config.properties");
        initPlugin();
        // Registered even without a plugin, because each callback checks isInit before it touches
        // mBqPlugin.
        registerActivityLifecycleCallbacks();
        // The socket holder receives the same plugin reference, which may be null.
        SocketHolder.get().init(mBqPlugin);
    }

    /**
     * True only with a loaded plugin and a non-empty xy_developer_config.properties. A missing or
     * empty file keeps lifecycle forwarding off.
     */
    public boolean isInit() {
        return mBqPlugin != null && localConfig != null && localConfig.size() != 0;
    }

    /**
     * The tracking methods do not check isInit. Call them only after init has loaded a plugin.
     */
    public void setTrackingEvent(String eventName, String eventData) {
        mBqPlugin.setTrackingEvent(eventName, eventData);
    }

    public void setTrackingExit() {
        // Makes the same plugin call that destroying the main activity triggers.
        mBqPlugin.setTrackingExit();
    }

    public void setTrackingLogin(TrackingUser user) {
        mBqPlugin.setTrackingLogin(user);
    }

    public void setTrackingOrder(TrackingOrder order) {
        mBqPlugin.setTrackingOrder(order);
    }

    public void setTrackingPay(TrackingPay pay) {
        mBqPlugin.setTrackingPay(pay);
    }

    public void setTrackingRegister(TrackingUser user) {
        mBqPlugin.setTrackingRegister(user);
    }

}
