/*
 * Process-wide holder for one settings object. Whoever receives the settings stores them with
 * setVariableSetting, and readers fetch them with getVariableSetting and then read the Support
 * flags. A later set replaces the whole object, since only the reference is stored.
 */
package com.galvafen.sdk.widget;

/**
 * Holds the settings that the SDK's server sends; whoever receives them sets them here. Until
 * then getVariableSetting returns null.
 */
public class SDKSettingManager {

    private static SDKSettingManager instance;

    private VariableSetting variableSetting;

    public static synchronized SDKSettingManager getInstance() {
        if (instance == null) {
            instance = new SDKSettingManager();
        }
        return instance;
    }

    public VariableSetting getVariableSetting() {
        return variableSetting;
    }

    public void setVariableSetting(VariableSetting variableSetting) {
        this.variableSetting = variableSetting;
    }

    public static class VariableSetting {
        /**
         * Null until setSupport is called, so a reader needs both the setting and this field to be
         * set.
         */
        private Support support;

        public Support getSupport() {
            return support;
        }

        public void setSupport(Support support) {
            this.support = support;
        }
    }

    /**
     * 1 and 0 flags: testDevice marks a test device, installed is 0 on a first install,
     * enableLinkStats turns the game data socket on.
     */
    public static class Support {
        /**
         * Int fields default to 0, so a new Support reads as a first install on a device that is
         * not a test device, with the socket off, which the example relies on.
         */
        private int testDevice;
        private int installed;
        private int enableLinkStats;

        public int getTestDevice() {
            return testDevice;
        }

        public void setTestDevice(int testDevice) {
            this.testDevice = testDevice;
        }

        public int getInstalled() {
            return installed;
        }

        public void setInstalled(int installed) {
            this.installed = installed;
        }

        public int getEnableLinkStats() {
            return enableLinkStats;
        }

        public void setEnableLinkStats(int enableLinkStats) {
            this.enableLinkStats = enableLinkStats;
        }
    }
}
