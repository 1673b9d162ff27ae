package com.galvafen.sdk.plugins.sdk;

import com.galvafen.sdk.plugins.IBasePlugins;

/**
 * A third-party SDK plugin, configured as an sdk item.
 */
public interface ISDK extends IBasePlugins {
}
