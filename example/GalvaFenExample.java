/*
 * Drives the SDK the way a game would, in the order it needs. It sets up the core, configures and
 * starts the plugin registry, stores the server settings and then starts the data module through
 * its proxy. After that it sends the tracking calls. Log output goes to stdout, so the SDK's lines
 * appear beside the example's own. Every tracking call goes through the data module's singleton,
 * so each one reaches the plugin that singleton loaded.
 */
import android.app.Activity;
import android.content.Context;

import com.galvafen.bq.GalvaFenBQSDK;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.plugins.PluginLocator;
import com.galvafen.sdk.plugins.PluginRegistry;
import com.galvafen.sdk.plugins.push.GalvaFenPush;
import com.galvafen.sdk.plugins.push.IPush;
import com.galvafen.sdk.proxy.BQSDKProxy;
import com.galvafen.sdk.widget.SDKSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part under Robolectric: starts the SDK and its data module, then tracks a
 * player's register, login, two orders with their pays and a custom event. Run it with
 * mvn test -Dtest=GalvaFenExample; the SDK's and the AppLog stand-in's log lines are printed too.
 */
@RunWith(RobolectricTestRunner.class)
public class GalvaFenExample {

    /**
     * The game's own push plugin.
     */
    public static class ExamplePush implements IPush {
        /**
         * Eager singleton. The registry expects each plugin class to offer a static getInstance,
         * and here it returns this one object.
         */
        private static final ExamplePush INSTANCE = new ExamplePush();

        public static ExamplePush getInstance() {
            return INSTANCE;
        }

        @Override
        public void init(Context context) {
            System.out.println("example: ExamplePush started on " + context);
        }
    }

    @Test
    public void run() {
        // Robolectric then prints android.util.Log calls, including those made through LogUtils,
        // to stdout.
        ShadowLog.stream = System.out;
        // setup drives the activity through creation up to resumed, so init gets a live activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoreInnerSDK.getInstance().init(activity, "10001", "example-key");

        PluginRegistry registry = PluginRegistry.getInstance();
        // The push item names ExamplePush by its full class name, since a PluginInfo's name is the
        // plugin's class name.
        registry.loadConfig("<plugins><pushs><push name=\"" + ExamplePush.class.getName() + "\" identity=\"example\"/></pushs></plugins>");
        registry.initPlugins();
        System.out.println("example: located " + PluginLocator.locate(GalvaFenPush.class).getName());

        // What the SDK's server would send for a first install on a player's device.
        SDKSettingManager.Support support = new SDKSettingManager.Support();
        // A new Support has all three flags at 0, so installed reads as a first install and the
        // test device and link stats flags are off.
        SDKSettingManager.VariableSetting setting = new SDKSettingManager.VariableSetting();
        setting.setSupport(support);
        // Stored before BQSDKProxy's init runs, so anything that reads SDKSettingManager during it
        // finds these settings.
        SDKSettingManager.getInstance().setVariableSetting(setting);
        BQSDKProxy.getInstance().init();
        GalvaFenBQSDK bq = GalvaFenBQSDK.getInstance();
        System.out.println("example: data module started: " + bq.isInit());

        TrackingUser user = new TrackingUser();
        user.setAccountId("player-1");
        user.setLoginMethod("phone");
        // The same user object is reported first as a register and then as a login.
        bq.setTrackingRegister(user);
        bq.setTrackingLogin(user);

        // Two rounds: order-1 of 600 hundredths and order-2 of 1200.
        for (int i = 1; i <= 2; i++) {
            TrackingOrder order = new TrackingOrder();
            order.setTransactionId("order-" + i);
            order.setCurrencyAmount(600 * i);
            // Integer division prints whole units: 600 gives 6 and 1200 gives 12, and a remainder
            // such as the 50 in 1250 would be dropped.
            System.out.println("example: order " + order.getTransactionId() + " of " + order.getCurrencyAmount() / 100);
            bq.setTrackingOrder(order);

            TrackingPay pay = new TrackingPay();
            // The pay reuses the order's transaction id and amount, so it can be matched with the
            // order reported just before it.
            pay.setTransactionId(order.getTransactionId());
            pay.setContentType("gems");
            // 60 * i is evaluated before the string is joined, giving "60 gems" and then "120
            // gems".
            pay.setProductName(60 * i + " gems");
            pay.setProductId("gems-" + i);
            pay.setProductCount(1);
            pay.setPayChannel("alipay");
            pay.setCurrencyType("CNY");
            pay.setCurrencyAmount(order.getCurrencyAmount());
            System.out.println("example: pay " + pay.getTransactionId());
            bq.setTrackingPay(pay);
        }

        // The event's data is passed as a JSON string.
        bq.setTrackingEvent("level_up", "{\"level\":2}");
        System.out.println("example: done");
    }
}
