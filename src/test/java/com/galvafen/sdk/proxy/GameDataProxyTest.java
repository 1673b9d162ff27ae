/*
 * Checks that GameDataProxy passes each of its calls to the recording GalvaFenGameData, taking the
 * app id and key from the core SDK and the link-stats flag from the server settings.
 */
package com.galvafen.sdk.proxy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.widget.SDKSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameDataProxyTest {

    @Test
    public void forwardsEachCallToTheGameDataModule() {
        CoreInnerSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), "app", "key");
        SDKSettingManager.Support support = new SDKSettingManager.Support();
        support.setEnableLinkStats(1);
        SDKSettingManager.VariableSetting setting = new SDKSettingManager.VariableSetting();
        setting.setSupport(support);
        SDKSettingManager.getInstance().setVariableSetting(setting);
        // The call list is static and shared, so it is cleared before the proxy is used and then
        // holds only this test's calls.
        GalvaFenGameData.calls.clear();

        GameDataProxy proxy = GameDataProxy.getInstance();
        proxy.init();
        proxy.addTag(3);
        proxy.addTag(4, "vip");
        proxy.onResume();
        proxy.wsConnection();

        // addTag(3) is expected to arrive as addTag with false, and enableLinkStats 1 as
        // wsConnection 1.
        assertEquals(Arrays.asList("init app key", "addTag 3 false", "addTag 4 vip", "onResume", "wsConnection 1"),
                GalvaFenGameData.calls);
    }
}
