/*
 * Maps a facade's simple name to a facade produced by that class's static newInstance.
 */
package com.galvafen.sdk.plugins;

import com.galvafen.sdk.plugins.bug.GalvaFenBug;
import com.galvafen.sdk.plugins.push.GalvaFenPush;
import com.galvafen.sdk.plugins.sdk.GalvaFenSDK;

/**
 * Builds the facade of a simple name, ignoring case, through its newInstance(); null for other
 * names.
 */
public class PluginCreator {

    public Object create(String simpleName) {
        // Compared ignoring case, so "galvafenpush" and "GALVAFENPUSH" both match GalvaFenPush;
        // each call invokes newInstance again.
        if (GalvaFenPush.class.getSimpleName().equalsIgnoreCase(simpleName)) {
            return GalvaFenPush.newInstance();
        } else if (GalvaFenBug.class.getSimpleName().equalsIgnoreCase(simpleName)) {
            return GalvaFenBug.newInstance();
        } else if (GalvaFenSDK.class.getSimpleName().equalsIgnoreCase(simpleName)) {
            return GalvaFenSDK.newInstance();
        }
        return null;
    }
}
