/*
 * Process-wide holder of the data module's plugin, set by GalvaFenBQSDK.init. It is given null
 * when no plugin was loaded.
 */
package com.galvafen.bq.socket;

import com.galvafen.bq.common.IBQPlugin;

/**
 * Keeps the module's plugin for the data socket.
 */
public class SocketHolder {

    private static final SocketHolder INSTANCE = new SocketHolder();

    private IBQPlugin plugin;

    public static SocketHolder get() {
        return INSTANCE;
    }

    public void init(IBQPlugin plugin) {
        this.plugin = plugin;
    }
}
