/*
 * Sends game tracking events to the AppLog analytics SDK, gated by settings that transformConfig
 * builds and init checks. transformConfig must run before init. It reads local keys and the server
 * "support" object, saves the install status in shared preferences on the first run, and makes
 * random report draws. Orders that pass the price and switch checks are stored as Transaction rows
 * tagged "toutiao". setTrackingPay finds a row by transaction id, reports the purchase and deletes
 * the row. Test devices skip the order and pay gates.
 */
package com.galvafen.bq.p;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.database.TransactionDataBaseHolder;
import com.galvafen.bq.database.table.Transaction;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import java.util.Map;

public class DataTouTiao implements IBQPlugin<TouTiaoConfigParams> {
    /**
     * Set only when init passes its check; every tracking method except setTrackingPay tests it
     * for null and does nothing while it is null.
     */
    private TouTiaoConfigParams configParams;
    /**
     * Shared-preferences key that keeps the server's "installed" value from the first run, so
     * later launches compute the same firstInstall.
     */
    private static final String SP_KEY_INSTALL_STATUS = "galvafen:install:status";
    private TransactionDataBaseHolder transactionDataBaseHolder;

    @Override
    public void init(Activity activity, TouTiaoConfigParams initConfig) {
        LogUtils.d("DataTouTiao init config:" + JSON.toJSONString(initConfig));
        // On failure configParams stays null, AppLog is not started and the tracking calls do
        // nothing. checkInitConfig passes only for a first install that won the first-report draw.
        if (initConfig == null || !initConfig.checkInitConfig()) {
            LogUtils.e("tioutiao init check false");
            return;
        }
        configParams = initConfig;
        transactionDataBaseHolder = new TransactionDataBaseHolder();
        // Registers the transaction holder with the shared database holder before setTrackingOrder
        // inserts or setTrackingPay queries rows.
        SQLiteDatabaseHolder.getInstance().decorateHolder(transactionDataBaseHolder);
        InitConfig config = new InitConfig(String.valueOf(initConfig.appId), initConfig.channel);
        config.setEnablePlay(true);
        config.setUriConfig(0);
        AppLog.setEnableLog(false);
        AppLog.init(activity.getApplicationContext(), config);
        LogUtils.i("DataTouTiao init success");
    }

    @Override
    public void setTrackingRegister(TrackingUser tu) {
        // init sets configParams only when firstInstall and firstInstallReportRatio are both true,
        // so this test passes whenever configParams is non-null.
        if (configParams != null && (configParams.testDevice || configParams.firstInstall || configParams.firstInstallReportRatio)) {
            LogUtils.d("DataTouTiao setTrackingRegister success");
            GameReportHelper.onEventRegister(tu.getLoginMethod(), true); // loginMethod 为注册的方式，例如微信，QQ，微博等，success为注册是否成功
        }

    }

    @Override
    public void setTrackingLogin(TrackingUser tu) {
        if (configParams != null && (configParams.testDevice || configParams.firstInstall || configParams.firstInstallReportRatio)) {
            AppLog.setUserUniqueID(tu.getAccountId());
            LogUtils.d("DataTouTiao setTrackingLogin success");
        }

    }

    @Override
    public void setTrackingOrder(TrackingOrder to) {
        if (configParams == null) {
            return;
        }
        // On non-test devices reportSwitch 1 drops the order, 2 keeps it, and 3 keeps it unless
        // the extension has pm equal to 1; any other value leaves reportGoOn false, so nothing is
        // stored.
        if (!configParams.testDevice) {
            boolean reportGoOn = false;
            switch (configParams.reportSwitch) {
                case 1:
                    LogUtils.d("DataTouTiao setTrackingOrder REPORT_NO");
                    return;
                case 2:
                    reportGoOn = true;
                    break;
                case 3:
                    reportGoOn = !needSwitch(to.getExtension());
                    break;
            }
            LogUtils.d("DataTouTiao setTrackingOrder : amount：" + (to.getCurrencyAmount() >= configParams.reportPrice) + " , firstInstall：" + configParams.firstInstall);
            // reportPrice is in hundredths. With TouTiaoPayAmountLimit 6 it is 600, so an amount
            // of 599 is not stored.
            if (configParams.firstInstall && to.getCurrencyAmount() >= configParams.reportPrice && reportGoOn && configParams.firstInstallReportRatio) {
                dbInsert(to);
            }
            return;
        }
        // On test devices every order is stored, without the price or switch checks.
        dbInsert(to);
    }

    /**
     * Returns true only when extension is a non-empty JSON object whose "pm" is 1, so {"pm":1}
     * gives true and {"pm":0} gives false; null or empty input gives false. Text that does not
     * parse is rethrown as IllegalArgumentException, which propagates out of setTrackingOrder.
     */
    public boolean needSwitch(String extension) {
        try {
            if (!"".equals(extension) && extension != null) {
                JSONObject extJson = JSON.parseObject(extension);
                if (extJson.containsKey("pm") && extJson.getIntValue("pm") == 1) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            throw new IllegalArgumentException("Pay param [setExtension] format error! It's should be a json string, But now# “" + extension + "”");
        }
        return false;
    }

    private void dbInsert(TrackingOrder to) {
        LogUtils.d("DataTouTiao setTrackingOrder");
        Transaction transaction = new Transaction();
        transaction.setExtension(to.getExtension());
        transaction.setTransactionId(to.getTransactionId());
        // setTrackingPay looks rows up by this same identity tag, so rows stored under another
        // identity are not matched.
        transaction.setIdentity("toutiao");
        transaction.setExpireTime(DeviceUtils.now());
        transaction.setStatus(0);
        long ret = SQLiteDatabaseHolder.getInstance().insert(transaction);
        LogUtils.d("DataTouTiao transaction insert :" + ret);
    }

    @Override
    public void setTrackingPay(TrackingPay tp) {
        try {
            // Only orders that setTrackingOrder stored are found, so a payment whose order was
            // filtered out is logged as invalid and not reported.
            Transaction transaction = transactionDataBaseHolder.queryTransactionByIdentityAndID(tp.getTransactionId(), "toutiao");
            if (transaction == null) {
                LogUtils.e("setTrackingPay : transactionId " + tp.getTransactionId() + " invalid");
            } else {
                if (!configParams.testDevice) {
                    LogUtils.d("DataTouTiao setTrackingPay : payReportRatio：" + configParams.payReportRatio + " , firstInstall：" + configParams.firstInstall);
                    // Non-test devices also need the pay draw to have passed; when it fails, the
                    // method returns before the delete and the row stays in the table.
                    if (!configParams.payReportRatio || !configParams.firstInstall || !configParams.firstInstallReportRatio) {
                        return;
                    }
                }
                LogUtils.d("DataTouTiao setTrackingPay success");
                // The amount is divided by 100 to match the hundredths used for reportPrice, so
                // 600 is reported as 6.
                GameReportHelper.onEventPurchase(tp.getContentType(), tp.getProductName(), tp.getProductId(), tp.getProductCount(), tp.getPayChannel(), tp.getCurrencyType(), true, tp.getCurrencyAmount() / 100);
                LogUtils.i("删除交易信息：" + JSON.toJSONString(transaction));
                // Because the row is deleted after reporting, a second pay call with the same id
                // finds no row and is not reported again.
                SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(transaction.getId(), Transaction.class);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    @Override
    public void setTrackingEvent(String eventName, String extString) {
        try {
            if (configParams != null && (configParams.testDevice || configParams.firstInstall || configParams.firstInstallReportRatio)) {
                LogUtils.d("DataTouTiao setTrackingEvent");
                // extString must be a JSON object string; bad input throws, the catch logs it, and
                // the event is not sent.
                org.json.JSONObject paramJson = new org.json.JSONObject(extString);
                AppLog.onEventV3(eventName, paramJson);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void setTrackingExit() {
        if (configParams != null && (configParams.testDevice || configParams.firstInstall || configParams.firstInstallReportRatio)) {
            LogUtils.d("DataTouTiao setTrackingExit");
        }

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }


    @Override
    public TouTiaoConfigParams transformConfig(Activity activity, Map<String, String> localConfig, JSONObject serverConfig) {
        TouTiaoConfigParams configParams = new TouTiaoConfigParams();
        // TouTiaoPayAmountLimit is in whole units and is stored in hundredths; when the key is
        // missing it becomes 0, so any non-negative amount passes the price check.
        configParams.reportPrice = DataFormatUtils.obj2Basis(localConfig.get("TouTiaoPayAmountLimit"), 0).intValue() * 100;
        // With the default of 1, orders from non-test devices are never stored unless this key is
        // set.
        configParams.reportSwitch = DataFormatUtils.obj2Basis(localConfig.get("TouTiaoReportSwitch"), 1).intValue();
        configParams.payRatio = DataFormatUtils.obj2Basis(localConfig.get("TouTiaoPayRatio"), 100).intValue();
        // The pay draw is made once here, so one decision applies to every payment handled with
        // this config.
        configParams.payReportRatio = configParams.needReport(configParams.payRatio);
        configParams.appName = DataFormatUtils.obj2Basis(localConfig.get("TouTiaoAppName"), "");
        configParams.appId = DataFormatUtils.obj2Basis(localConfig.get("TouTiaoAID"), 0).intValue();
        configParams.channel = DataFormatUtils.obj2Basis(localConfig.get("TouTiaoChannel"), "galvafen");
        JSONObject supportObj = serverConfig.getJSONObject("support");
        configParams.testDevice = supportObj.getIntValue("testDevice") == 1;
        // On later launches the stored status wins over the server value. For example, a first run
        // with installed 0 stores 0, and every later launch keeps firstInstall true.
        if (GalvaFenSharedPUtils.contains(activity, SP_KEY_INSTALL_STATUS)) {
            configParams.firstInstall = GalvaFenSharedPUtils.getInt(activity, SP_KEY_INSTALL_STATUS, 0) == 0;
        } else {
            int installStatus = supportObj.getIntValue("installed");
            configParams.firstInstall = installStatus == 0;
            GalvaFenSharedPUtils.putInt(activity, SP_KEY_INSTALL_STATUS, installStatus);
        }
        configParams.firstReportRatio = DataFormatUtils.obj2Basis(localConfig.get("TouTiaoFirstReportRatio"), 100).intValue();
        // Second draw: with TouTiaoFirstReportRatio 30, a draw of 1 to 30 passes. A failed draw
        // makes checkInitConfig false, so init never starts AppLog.
        configParams.firstInstallReportRatio = configParams.needReport(configParams.firstReportRatio);
        return configParams;
    }
}
