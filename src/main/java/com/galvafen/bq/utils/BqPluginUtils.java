/*
 * Loads the data module's single plugin class by its name, using that class's no-argument
 * constructor.
 */
package com.galvafen.bq.utils;

import android.app.Activity;

import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;

public class BqPluginUtils {

    private static final String PLUGIN_CLASS_NAME = "com.galvafen.bq.p.DataTouTiao";

    /**
     * Creates the module's plugin by reflection; null when it cannot.
     */
    public static IBQPlugin loadPlugin(Activity activity) {
        try {
            // A missing class, a missing constructor or a failed cast to IBQPlugin all end in the
            // catch, so callers only ever see null.
            return (IBQPlugin) ReflexUtils.newInstance(PLUGIN_CLASS_NAME);
        } catch (Exception e) {
            LogUtils.e("Data plugin " + PLUGIN_CLASS_NAME + " not loaded", e);
            return null;
        }
    }
}
