package com.galvafen.sdk.plugins.push;

import com.galvafen.sdk.plugins.IBasePlugins;

/**
 * A push plugin, configured as a push item.
 */
public interface IPush extends IBasePlugins {
}
