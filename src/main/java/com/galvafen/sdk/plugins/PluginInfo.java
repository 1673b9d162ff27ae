/*
 * Holds one plugin entry's class name, identity and type, as set from the config.
 */
package com.galvafen.sdk.plugins;

/**
 * One item of the plugin config: name is the plugin's class name.
 */
public class PluginInfo {
    private String name;
    private String identity;
    private int type;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the name field, so the entry's name and its class name are the same value.
     */
    public String getClassName() {
        return name;
    }
}
