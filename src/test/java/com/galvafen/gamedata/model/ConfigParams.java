/*
 * Holds only the app id and key, which GalvaFenGameData.init records.
 */
package com.galvafen.gamedata.model;

/**
 * The tests' own stand-in for the game data module's config.
 */
public class ConfigParams {
    public String appId;
    public String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
