/*
 * Holds the plugin settings that DataTouTiao.transformConfig fills through public fields, and
 * makes the random draws that decide whether this install reports. needReport draws a whole number
 * from 1 to 100 and passes when the draw is at or below the given ratio.
 */
package com.galvafen.bq.p;

import com.galvafen.sdk.common.utils.LogUtils;

public class TouTiaoConfigParams {
    public boolean firstInstall = false;
    public boolean testDevice = true;
    public boolean payReportRatio = false;
    public boolean firstInstallReportRatio = true;
    public int reportPrice = 0;
    public int reportSwitch = 1;
    public int payRatio = 100;
    public int firstReportRatio = 100;
    public String appName;
    public String channel;
    public int appId;

    public TouTiaoConfigParams() {
    }

    public boolean checkInitConfig() {
        return firstInstall && firstInstallReportRatio;
    }

    /**
     * Math.random()*100+1 truncates to 1..100, so ratio 100 always passes, ratio 0 never passes,
     * and ratio 30 passes for draws 1 to 30.
     */
    public boolean needReport(int ratio) {
        boolean result = getRandom() <= ratio;
        LogUtils.d("ratio：" + ratio + ", needReport：" + result);
        return result;
    }

    private int getRandom() {
        int rand = (int) (Math.random() * 100 + 1);
        LogUtils.d("random:" + rand);
        return rand;
    }

    @Override
    public String toString() {
        return String.format("[firstInstall: %b, testDevice: %b, payReportRatio: %b, firstInstallReportRatio: %b, reportPrice: %d, reportSwitch: %d, payRatio: %d, firstReportRatio: %d, appName: %s, channel:%s, appId: %s]",
                firstInstall, testDevice, payReportRatio, firstInstallReportRatio, reportPrice, reportSwitch,
                payRatio, firstReportRatio, appName, channel, appId);
    }
}
