/*
 * Collects the started plugins of one configured type and returns them typed for the caller.
 */
package com.galvafen.sdk.plugins;

import java.util.ArrayList;
import java.util.List;

public class PluginFactory {

    public enum PluginType {
        PUSH, BUG, SDK
    }

    /**
     * The plugins that PluginRegistry started for the configs of this type and that are instances
     * of clazz.
     */
    public static <T> List<T> getComponents(PluginType type, Class<T> clazz) {
        List<T> components = new ArrayList<>();
        PluginRegistry registry = PluginRegistry.getInstance();
        for (PluginInfo info : registry.getConfigs(type)) {
            IBasePlugins plugin = registry.getPlugin(info);
            // A plugin that is not an instance of clazz is skipped, and so is a null from
            // getPlugin, since isInstance is false for null. The list keeps the order getConfigs
            // returns.
            if (clazz.isInstance(plugin)) {
                components.add(clazz.cast(plugin));
            }
        }
        return components;
    }
}
