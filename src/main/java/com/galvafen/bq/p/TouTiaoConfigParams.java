package com.galvafen.bq.p;

import com.galvafen.sdk.common.utils.LogUtils;

public class TouTiaoConfigParams {
    public boolean firstInstall = false;
    public boolean testDevice = true;
    public boolean sReportRatio = false;
    public boolean firstInstallReportRatio = true;
    public int sReportPrice = 0;
    public int sReportSwitch = 1;
    public int bPayReportRatio = 100;
    public int sReportFirst = 100;
    public String appName;
    public String channel;
    public int appId;

    public TouTiaoConfigParams() {
    }

    /**
     * Init goes ahead only for a first install that passed the first-report draw.
     */
    public boolean checkInitConfig() {
        return firstInstall && firstInstallReportRatio;
    }

    /**
     * getRandom gives 1 to 100, so a ratio of 100 always passes, 0 or less never does, and 30
     * passes about 30% of the time.
     */
    public boolean needReport(int ratio) {
        boolean result = getRandom() <= ratio;
        LogUtils.d("ratio：" + ratio + ", needReport：" + result);
        return result;
    }

    private int getRandom() {
        // Math.random is in [0, 1), so this yields 1 to 100 inclusive.
        int rand = (int) (Math.random() * 100 + 1);
        LogUtils.d("random:" + rand);
        return rand;
    }

    @Override
    public String toString() {
        return String.format("[firstInstall: %b, testDevice: %b, sReportRatio: %b, firstInstallReportRatio: %b, sReportPrice: %d, sReportSwitch: %d, bPayReportRatio: %d, sReportFirst: %d, appName: %s, channel:%s, appId: %s]",
                firstInstall, testDevice, sReportRatio, firstInstallReportRatio, sReportPrice, sReportSwitch,
                bPayReportRatio, sReportFirst, appName, channel, appId);
    }
}
