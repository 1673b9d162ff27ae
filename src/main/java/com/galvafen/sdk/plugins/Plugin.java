/*
 * Facade contract; getName identifies the facade, as the example prints after locating one.
 */
package com.galvafen.sdk.plugins;

/**
 * A facade that the game locates through PluginLocator.
 */
public interface Plugin {

    String getName();
}
