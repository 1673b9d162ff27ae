/*
 * Records every call as one text line in a shared static list, so a test can check what reached
 * the game data module and in what order.
 */
package com.galvafen.gamedata;

import android.app.Activity;

import com.galvafen.gamedata.model.ConfigParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The tests' own stand-in for the optional game data module: it records each call it gets.
 */
public class GalvaFenGameData {

    /**
     * Nothing here clears the list; a test must clear it first, since it outlives tests that share
     * one sandbox.
     */
    public static final List<String> calls = new ArrayList<>();
    private static final GalvaFenGameData INSTANCE = new GalvaFenGameData();

    public static GalvaFenGameData getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ConfigParams params) {
        calls.add("init " + params.appId + " " + params.appKey);
    }

    public void addTag(int type, boolean returnDate) {
        calls.add("addTag " + type + " " + returnDate);
    }

    public void addTag(int type, String tag) {
        calls.add("addTag " + type + " " + tag);
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void wsConnection(int enableLinkStats) {
        calls.add("wsConnection " + enableLinkStats);
    }
}
