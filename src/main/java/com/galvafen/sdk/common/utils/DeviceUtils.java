/*
 * Small helpers for the clock and for key-value config files bundled in the app's assets.
 */
package com.galvafen.sdk.common.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DeviceUtils {

    /**
     * The current time in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static class App {

        /**
         * Reads a properties file from the assets; a missing or unreadable file gives an empty map.
         */
        public static Map<String, String> getAssetPropConfig(Activity activity, String fileName) {
            Map<String, String> config = new HashMap<>();
            // try-with-resources closes the stream whether loading succeeds or fails.
            try (InputStream in = activity.getAssets().open(fileName)) {
                Properties properties = new Properties();
                properties.load(in);
                // stringPropertyNames lists only keys whose key and value are both Strings. They
                // are copied into a plain HashMap the caller can change.
                for (String key : properties.stringPropertyNames()) {
                    config.put(key, properties.getProperty(key));
                }
            } catch (IOException e) {
                LogUtils.e("Asset " + fileName + " not read", e);
            }
            // A file with no entries gives an empty map, just as a missing file does, and
            // GalvaFenBQSDK.isInit treats both as not set up.
            return config;
        }
    }
}
