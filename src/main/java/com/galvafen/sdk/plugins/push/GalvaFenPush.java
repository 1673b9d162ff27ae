/*
 * Lazily created single instance that, on construction, collects the PUSH-type components
 * PluginFactory returns as IPush. Its plugin name is its fully qualified class name.
 */
package com.galvafen.sdk.plugins.push;

import com.galvafen.sdk.plugins.Plugin;
import com.galvafen.sdk.plugins.PluginFactory;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenPush implements Plugin {

    private static GalvaFenPush instance;

    private List<IPush> components = new ArrayList<>();

    private GalvaFenPush() {
        components.addAll(PluginFactory.getComponents(PluginFactory.PluginType.PUSH, IPush.class));
    }

    /**
     * The whole body runs under the class lock, so construction and the component lookup happen
     * once for each loaded class.
     */
    public static GalvaFenPush newInstance() {
        synchronized (GalvaFenPush.class) {
            if (instance == null) {
                synchronized (GalvaFenPush.class) {
                    if (instance == null) {
                        instance = new GalvaFenPush();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public String getName() {
        return GalvaFenPush.class.getName();
    }
}
