/*
 * Lazily created single instance that, on construction, collects the BUG-type components
 * PluginFactory returns as IBug. Its plugin name is its fully qualified class name.
 */
package com.galvafen.sdk.plugins.bug;

import com.galvafen.sdk.plugins.Plugin;
import com.galvafen.sdk.plugins.PluginFactory;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenBug implements Plugin {

    private static GalvaFenBug instance;

    private List<IBug> components = new ArrayList<>();

    private GalvaFenBug() {
        components.addAll(PluginFactory.getComponents(PluginFactory.PluginType.BUG, IBug.class));
    }

    /**
     * The whole body runs under the class lock, so construction and the component lookup happen
     * once for each loaded class.
     */
    public static GalvaFenBug newInstance() {
        synchronized (GalvaFenBug.class) {
            if (instance == null) {
                synchronized (GalvaFenBug.class) {
                    if (instance == null) {
                        instance = new GalvaFenBug();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public String getName() {
        return GalvaFenBug.class.getName();
    }
}
