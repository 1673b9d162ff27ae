package com.galvafen.sdk.plugins.bug;

import com.galvafen.sdk.plugins.IBasePlugins;

/**
 * A bug report plugin, configured as a bug item.
 */
public interface IBug extends IBasePlugins {
}
