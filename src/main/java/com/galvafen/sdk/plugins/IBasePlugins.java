/*
 * The single start hook every plugin the registry starts implements; it receives a Context.
 */
package com.galvafen.sdk.plugins;

import android.content.Context;

/**
 * A plugin that PluginRegistry starts: its class has a static getInstance() and is named in the
 * config.
 */
public interface IBasePlugins {

    void init(Context context);
}
