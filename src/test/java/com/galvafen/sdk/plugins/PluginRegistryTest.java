/*
 * Checks that PluginRegistry reads a plugin XML string into per-type lists, starts each listed
 * class with the core SDK's context and gets past a class it cannot find. It also checks that
 * PluginLocator builds the push facade from the started plugins. setUp clears the registry
 * singleton and loads CONFIG before each test. The nested classes are the plugins CONFIG names,
 * each with a static instance that the tests compare against.
 */
package com.galvafen.sdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.galvafen.Statics;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.plugins.bug.IBug;
import com.galvafen.sdk.plugins.push.GalvaFenPush;
import com.galvafen.sdk.plugins.push.IPush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {

    /**
     * Keeps the context that init receives, so a test can see which one the registry passed.
     */
    public static class PushOne implements IPush {
        static final PushOne INSTANCE = new PushOne();
        Context context;

        public static PushOne getInstance() {
            return INSTANCE;
        }

        @Override
        public void init(Context context) {
            this.context = context;
        }
    }

    /**
     * Static members are hidden, not overridden, so PushTwo.getInstance returns its own object;
     * init and the context field are inherited.
     */
    public static class PushTwo extends PushOne {
        static final PushTwo INSTANCE = new PushTwo();

        public static PushTwo getInstance() {
            return INSTANCE;
        }
    }

    public static class BugOne implements IBug {
        static final BugOne INSTANCE = new BugOne();

        public static BugOne getInstance() {
            return INSTANCE;
        }

        @Override
        public void init(Context context) {
        }
    }

    /**
     * The two push entries differ in form, one self-closing with a type and one with an end tag
     * and no type, and both are expected to load in document order.
     */
    private static final String CONFIG = "<plugins><pushs>"
            + "<push name=\"" + PushOne.class.getName() + "\" identity=\"one\" type=\"1\"/>"
            + "<push name=\"" + PushTwo.class.getName() + "\" identity=\"two\"></push>"
            + "</pushs><bugs><bug name=\"" + BugOne.class.getName() + "\" identity=\"bug\"/></bugs></plugins>";

    private Activity activity;
    private PluginRegistry registry;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoreInnerSDK.getInstance().init(activity, "app", "key");
        // Clearing the field gives each test an empty registry; the test can reach it directly
        // because it sits in the registry's package.
        PluginRegistry.instance = null;
        registry = PluginRegistry.getInstance();
        registry.loadConfig(CONFIG);
    }

    private List<String> classNames(PluginFactory.PluginType type) {
        List<String> names = new ArrayList<>();
        for (PluginInfo info : registry.getConfigs(type)) {
            names.add(info.getClassName());
        }
        return names;
    }

    @Test
    public void loadConfigFilesEachItemUnderItsGroup() {
        assertEquals(Arrays.asList(PushOne.class.getName(), PushTwo.class.getName()), classNames(PluginFactory.PluginType.PUSH));
        assertEquals(Arrays.asList(BugOne.class.getName()), classNames(PluginFactory.PluginType.BUG));
        // A group missing from the XML gives an empty list, not null.
        assertTrue(classNames(PluginFactory.PluginType.SDK).isEmpty());
    }

    @Test
    public void initPluginsStartsEachClassWithTheCoreContext() {
        registry.initPlugins();

        List<PluginInfo> pushs = registry.getConfigs(PluginFactory.PluginType.PUSH);
        assertSame(PushOne.INSTANCE, registry.getPlugin(pushs.get(0)));
        assertSame(PushTwo.INSTANCE, registry.getPlugin(pushs.get(1)));
        assertSame(BugOne.INSTANCE, registry.getPlugin(registry.getConfigs(PluginFactory.PluginType.BUG).get(0)));
        // The core SDK was initialised with this activity, so it is the context handed to plugins.
        assertSame(activity, PushOne.INSTANCE.context);
    }

    @Test
    public void initPluginsSkipsAMissingClassAndStartsTheOthers() {
        // This XML has no plugins root and its entries have no identity; the test expects it to
        // replace the earlier push list, since the missing class must sit at index 0.
        registry.loadConfig("<pushs><push name=\"com.example.MissingPush\"/><push name=\"" + PushOne.class.getName() + "\"/></pushs>");
        registry.initPlugins();

        List<PluginInfo> pushs = registry.getConfigs(PluginFactory.PluginType.PUSH);
        assertNull(registry.getPlugin(pushs.get(0)));
        assertSame(PushOne.INSTANCE, registry.getPlugin(pushs.get(1)));
        // The missing class is expected to be logged with its ClassNotFoundException under the tag
        // GalvaFenSDK rather than thrown.
        assertTrue(ShadowLog.getLogsForTag("GalvaFenSDK").stream().anyMatch(log -> log.throwable instanceof ClassNotFoundException));
    }

    @Test
    public void locateBuildsThePushFacadeOnceWithTheStartedPushPlugins() throws Exception {
        // Both statics are reset so that the facade and the locator's list are built afresh from
        // this test's registry.
        Statics.set(GalvaFenPush.class, "instance", null);
        Statics.set(PluginLocator.class, "plugins", new ArrayList<Plugin>());
        registry.initPlugins();

        GalvaFenPush push = PluginLocator.locate(GalvaFenPush.class);

        assertSame(push, PluginLocator.locate(GalvaFenPush.class));
        Field components = GalvaFenPush.class.getDeclaredField("components");
        components.setAccessible(true);
        // components is private, so it is read by reflection; it must hold both push instances in
        // config order.
        assertEquals(Arrays.asList(PushOne.INSTANCE, PushTwo.INSTANCE), components.get(push));
    }
}
