package com.galvafen.bq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.Statics;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.database.TransactionDataBaseHolder;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.bq.p.DataTouTiao;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.proxy.BQSDKProxy;
import com.galvafen.sdk.widget.SDKSettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalvaFenBQSDKTest {

    private ActivityController<Activity> controller;
    private Activity activity;
    private GalvaFenBQSDK sdk;

    @Before
    public void setUp() throws Exception {
        // setup() runs the activity through create, start and resume, so it is already resumed
        // when a test begins.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        CoreInnerSDK.getInstance().init(activity, "app", "key");
        // Clearing these makes start build fresh instances from this test's settings; without it,
        // a sandbox shared with an earlier test would hand back that test's instances.
        Statics.set(GalvaFenBQSDK.class, "mGalvaFenBQSDK", null);
        Statics.set(BQSDKProxy.class, "instance", null);
    }

    /**
     * Sets the settings as the SDK's server would send them and starts the data module as the
     * game does.
     */
    private void start(int testDevice, int installed) {
        SDKSettingManager.Support support = new SDKSettingManager.Support();
        support.setTestDevice(testDevice);
        support.setInstalled(installed);
        SDKSettingManager.VariableSetting setting = new SDKSettingManager.VariableSetting();
        setting.setSupport(support);
        // The settings are put in place before BQSDKProxy.init, since the tests expect testDevice
        // and installed to change how the module starts.
        SDKSettingManager.getInstance().setVariableSetting(setting);
        BQSDKProxy.getInstance().init();
        sdk = GalvaFenBQSDK.getInstance();
    }

    /**
     * A first install's plugin under the shipped settings but one.
     */
    private DataTouTiao plugin(String key, String value) {
        Map<String, String> local = DeviceUtils.App.getAssetPropConfig(activity, "xy_developer_config.properties");
        local.put(key, value);
        // This plugin is separate from the one inside sdk, so the override affects only calls made
        // on it.
        DataTouTiao plugin = new DataTouTiao();
        plugin.init(activity, plugin.transformConfig(activity, local, JSONObject.parseObject("{\"support\":{\"testDevice\":0,\"installed\":0}}")));
        return plugin;
    }

    private static List<String> appLog() {
        List<String> lines = new ArrayList<>();
        // Only the messages are kept; the stubs write one line per call, so a test can match exact
        // strings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static boolean stored(String transactionId) {
        TransactionDataBaseHolder holder = new TransactionDataBaseHolder();
        SQLiteDatabaseHolder.getInstance().decorateHolder(holder);
        // A row exists from setTrackingOrder until a reported pay removes it, as the tests below
        // expect.
        return holder.queryTransactionByIdentityAndID(transactionId, "toutiao") != null;
    }

    private static TrackingOrder order(String transactionId, int amount, String extension) {
        TrackingOrder order = new TrackingOrder();
        order.setTransactionId(transactionId);
        order.setCurrencyAmount(amount);
        order.setExtension(extension);
        return order;
    }

    private static TrackingPay pay(String transactionId, int amount) {
        TrackingPay pay = new TrackingPay();
        pay.setTransactionId(transactionId);
        pay.setProductName("gems");
        pay.setProductCount(1);
        pay.setCurrencyType("CNY");
        pay.setCurrencyAmount(amount);
        return pay;
    }

    private static TrackingUser user() {
        TrackingUser user = new TrackingUser();
        user.setAccountId("42");
        user.setLoginMethod("wechat");
        return user;
    }

    @Test
    public void initStartsAppLogWithTheConfiguredIdAndChannel() {
        start(0, 0);

        assertTrue(appLog().contains("init aid=100000 channel=galvafen enablePlay=true uriConfig=0"));
    }

    @Test
    public void registerAndLoginReachAppLog() {
        start(0, 0);

        sdk.setTrackingRegister(user());
        sdk.setTrackingLogin(user());

        assertTrue(appLog().containsAll(Arrays.asList("onEventRegister method=wechat success=true", "setUserUniqueID 42")));
    }

    @Test
    public void anOrderIsStoredAndItsPayReportedOnce() {
        start(0, 0);

        // 600 is the smallest amount the tests expect to be stored;
        // ordersOutsideTheLimitAndSwitchRulesAreNotStored shows that 599 is not.
        sdk.setTrackingOrder(order("T1", 600, null));
        assertTrue(stored("T1"));
        sdk.setTrackingPay(pay("T1", 600));
        // The second pay finds no row left and is expected to report nothing.
        sdk.setTrackingPay(pay("T1", 600));

        assertFalse(stored("T1"));
        List<String> purchases = new ArrayList<>();
        for (String line : appLog()) {
            if (line.startsWith("onEventPurchase")) {
                purchases.add(line);
            }
        }
        assertEquals(1, purchases.size());
        // The order's 600 is expected to be reported as amount=6, a hundredth of it.
        assertTrue(purchases.get(0).endsWith("amount=6"));
    }

    @Test
    public void aCustomEventWithJsonReachesAppLogAndOtherTextIsDropped() {
        start(0, 0);

        sdk.setTrackingEvent("level_up", "{\"level\":3}");
        // Text that is not JSON is expected to be dropped before it reaches AppLog, leaving no
        // line that names the event.
        sdk.setTrackingEvent("broken", "level 3");

        assertTrue(appLog().contains("onEventV3 level_up {\"level\":3}"));
        assertFalse(appLog().toString().contains("broken"));
    }

    @Test
    public void resumePauseAndDestroyOfTheMainActivityReachThePlugin() throws Exception {
        start(0, 0);
        List<String> calls = new ArrayList<>();
        Field field = GalvaFenBQSDK.class.getDeclaredField("mBqPlugin");
        field.setAccessible(true);
        // The proxy stands in for the plugin and records each method name; it returns null, which
        // suits void methods.
        field.set(sdk, Proxy.newProxyInstance(IBQPlugin.class.getClassLoader(), new Class<?>[]{IBQPlugin.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));

        // Setup resumed the activity before the swap, so only these steps are recorded: stop gives
        // no call and destroy gives setTrackingExit.
        controller.pause().resume().pause().stop().destroy();

        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "setTrackingExit"), calls);
    }

    @Test
    public void ordersOutsideTheLimitAndSwitchRulesAreNotStored() {
        start(0, 0);

        sdk.setTrackingOrder(order("below", 599, null));
        // ReportSwitch 1 is expected to store no order at all, and 3 to store only those whose
        // extension has pm 0.
        plugin("TouTiaoReportSwitch", "1").setTrackingOrder(order("switch1", 600, null));
        plugin("TouTiaoReportSwitch", "3").setTrackingOrder(order("pm1", 600, "{\"pm\":1}"));
        plugin("TouTiaoReportSwitch", "3").setTrackingOrder(order("pm0", 600, "{\"pm\":0}"));

        assertFalse(stored("below"));
        assertFalse(stored("switch1"));
        assertFalse(stored("pm1"));
        assertTrue(stored("pm0"));
    }

    @Test
    public void aTestDeviceStoresEveryOrder() {
        start(1, 0);

        // 100 is under the 600 limit, yet a test device is expected to store it.
        sdk.setTrackingOrder(order("small", 100, null));

        assertTrue(stored("small"));
    }

    @Test
    public void aPayOutsideThePayRatioIsNotReportedAndKeepsItsRow() {
        start(0, 0);
        // A PayRatio of 0 is expected to leave every pay unreported.
        DataTouTiao plugin = plugin("TouTiaoPayRatio", "0");

        plugin.setTrackingOrder(order("T2", 600, null));
        plugin.setTrackingPay(pay("T2", 600));

        assertTrue(stored("T2"));
        assertFalse(appLog().toString().contains("onEventPurchase"));
    }

    @Test
    public void afterADeclinedInitNothingIsTrackedAndNothingThrows() {
        // installed=1 is expected to make the module decline to start, so every call below,
        // lifecycle steps included, must be ignored without throwing.
        start(0, 1);

        sdk.setTrackingRegister(user());
        sdk.setTrackingLogin(user());
        sdk.setTrackingOrder(order("T3", 600, null));
        sdk.setTrackingPay(pay("T3", 600));
        sdk.setTrackingEvent("level_up", "{\"level\":3}");
        controller.pause().stop().destroy();

        // The AppLog log stays empty, so not even the init line was written.
        assertTrue(appLog().isEmpty());
        assertFalse(stored("T3"));
    }
}
