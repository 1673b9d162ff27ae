/*
 * Stand-in for the AppLog SDK's start settings (not served by any registry). It only keeps what it
 * is given, for AppLog.init to log.
 */
package com.bytedance.applog;

public class InitConfig {

    final String aid;
    final String channel;
    boolean enablePlay;
    int uriConfig;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }
}
