/*
 * Lazily created single instance that, on construction, collects the SDK-type components
 * PluginFactory returns as ISDK. Its plugin name is its fully qualified class name.
 */
package com.galvafen.sdk.plugins.sdk;

import com.galvafen.sdk.plugins.Plugin;
import com.galvafen.sdk.plugins.PluginFactory;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenSDK implements Plugin {

    private static GalvaFenSDK instance;

    private List<ISDK> components = new ArrayList<>();

    private GalvaFenSDK() {
        components.addAll(PluginFactory.getComponents(PluginFactory.PluginType.SDK, ISDK.class));
    }

    /**
     * The whole body runs under the class lock, so construction and the component lookup happen
     * once for each loaded class.
     */
    public static GalvaFenSDK newInstance() {
        synchronized (GalvaFenSDK.class) {
            if (instance == null) {
                synchronized (GalvaFenSDK.class) {
                    if (instance == null) {
                        instance = new GalvaFenSDK();
                    }
                }
            }
            return instance;
        }
    }


    @Override
    public String getName() {
        return GalvaFenSDK.class.getName();
    }
}
