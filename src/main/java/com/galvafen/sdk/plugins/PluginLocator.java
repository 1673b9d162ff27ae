/*
 * Hands out one shared plugin object per simple class name. locate first searches the static
 * cache. On a miss it asks a new PluginCreator to build an object from the requested type's simple
 * name, then caches that object before returning it.
 */
package com.galvafen.sdk.plugins;

import com.galvafen.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginLocator {
    private static List<Plugin> plugins = new ArrayList<>();

    public static <T extends Plugin> T locate(Class<T> t) {
        Plugin plugin = findCached(t.getSimpleName());
        if (plugin != null) {
            LogUtils.i("PluginLocator took plugins from buffer :" + plugin);
            return (T) plugin;
        } else {
            plugin = (Plugin) new PluginCreator().create(t.getSimpleName());
            cache(plugin);
            return (T) plugin;
        }
    }

    /**
     * Names match without regard to case. The first match in insertion order wins, and null means
     * nothing is cached yet.
     */
    public static Plugin findCached(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getClass().getSimpleName().equalsIgnoreCase(name)) {
                LogUtils.i("Returning cached " + name + " object");
                return plugin;
            }
        }

        return null;
    }

    /**
     * Skips the add when a plugin with the same simple name, ignoring case, is already cached, so
     * the first cached object stays.
     */
    public static void cache(Plugin plugin) {
        boolean exists = false;
        for (Plugin pgn : plugins) {
            if (pgn.getClass().getSimpleName().equalsIgnoreCase(plugin.getClass().getSimpleName())) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            plugins.add(plugin);
        }
    }
}
