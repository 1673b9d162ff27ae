/*
 * Holds plugin configuration and the plugins built from it. loadConfig parses an XML document and
 * stores the item lists in configMap, grouped by PUSH, BUG or SDK. initPlugins then walks every
 * configured entry and creates each plugin by reflection through its class's static getInstance.
 * It initialises each one with the SDK context and stores it in pluginMap by class name. getPlugin
 * only finds entries after initPlugins has run, so calls must follow the order loadConfig,
 * initPlugins, getPlugin.
 */
package com.galvafen.sdk.plugins;

import android.util.Xml;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.LogUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 插件中心类
 */
public class PluginRegistry {

    /**
     * Lazily created shared registry; getInstance is the intended access path.
     */
    public static PluginRegistry instance;
    /***
     * key value  push bug sdk
     */
    private Map<PluginFactory.PluginType, List<PluginInfo>> configMap = new HashMap<>();

    /***
     * 插件类名 -> 已初始化的插件
     */
    private Map<String, IBasePlugins> pluginMap = new HashMap<>();

    /**
     * Synchronized on the class, so concurrent first calls create only one registry.
     */
    public static synchronized PluginRegistry getInstance() {

        if (instance == null) {
            instance = new PluginRegistry();
        }

        return instance;
    }

    /**
     * 解析中心配置文件
     */
    private void parseConfig(String xmlData) {

        try {

            // The parser works as a stream of events, so state carries across events: infoList is
            // the group currently open and pluginInfo is the item currently open.
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlData));
            int eventType = xmlPullParser.getEventType();
            PluginInfo pluginInfo = null;
            List<PluginInfo> infoList = null;

            // Group tags (pushs, bugs, sdks) start a fresh list and item tags (push, bug, sdk)
            // start a fresh PluginInfo from their attributes; both are filed when their end tag
            // is reached.
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG: {
                        String nodeName = xmlPullParser.getName();

                        if ("pushs".equals(nodeName)) {
                            infoList = new ArrayList<>();
                        } else if ("bugs".equals(nodeName)) {
                            infoList = new ArrayList<>();
                        } else if ("sdks".equals(nodeName)) {
                            infoList = new ArrayList<>();
                        } else if ("push".equals(nodeName)) {
                            pluginInfo = new PluginInfo();
                        } else if ("bug".equals(nodeName)) {
                            pluginInfo = new PluginInfo();
                        } else if ("sdk".equals(nodeName)) {
                            pluginInfo = new PluginInfo();
                        }

                        // Attributes are only readable at the start tag.
                        if ("push".equals(nodeName) || "bug".equals(nodeName) || "sdk".equals(nodeName)) {
                            // The element's own namespace is used for the attribute lookup, and
                            // attributes that are absent come back as null.
                            String identity = xmlPullParser.getAttributeValue(xmlPullParser.getNamespace(), "identity");
                            String name = xmlPullParser.getAttributeValue(xmlPullParser.getNamespace(), "name");
                            String type = xmlPullParser.getAttributeValue(xmlPullParser.getNamespace(), "type");

                            // type is optional. When it is present it must parse as a decimal
                            // integer, for example "2" becomes 2.
                            if (type != null) {
                                pluginInfo.setType(Integer.valueOf(type));
                            }

                            pluginInfo.setName(name);
                            pluginInfo.setIdentity(identity);
                        }
                        break;
                    }

                    case XmlPullParser.END_TAG: {
                        String nodeName = xmlPullParser.getName();

                        // An item is filed into the list of its enclosing group only when its end
                        // tag arrives, after all of its attributes have been set.
                        if ("push".equals(nodeName) || "bug".equals(nodeName) || "sdk".equals(nodeName)) {
                            infoList.add(pluginInfo);
                        }

                        // A closing group tag stores the finished list under its type. A second
                        // group of the same kind replaces the earlier list instead of merging with
                        // it.
                        if ("pushs".equals(nodeName)) {
                            configMap.put(PluginFactory.PluginType.PUSH, infoList);
                        } else if ("bugs".equals(nodeName)) {
                            configMap.put(PluginFactory.PluginType.BUG, infoList);
                        } else if ("sdks".equals(nodeName)) {
                            configMap.put(PluginFactory.PluginType.SDK, infoList);
                        }

                        break;
                    }

                }

                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            LogUtils.e("", e);
        } catch (IOException e) {
            LogUtils.e("", e);
        }

    }

    /**
     * 获取插件信息配置
     *
     * @see com.galvafen.sdk.plugins.PluginFactory.PluginType
     */
    public List<PluginInfo> getConfigs(PluginFactory.PluginType pluginType) {
        // An unknown type returns a new empty list that is not stored, so adding to it does not
        // change the configuration.
        if (!configMap.containsKey(pluginType)) {
            return new ArrayList<>();
        }

        return configMap.get(pluginType);
    }

    /***
     * 加载中心配置文件
     */
    public void loadConfig(String xmlData) {
        parseConfig(xmlData);
    }

    /***
     *  根据配置获取已初始化的插件
     */
    public IBasePlugins getPlugin(PluginInfo pluginInfo) {
        // Returns null for entries whose initialisation failed or that initPlugins has not reached
        // yet.
        return pluginMap.get(pluginInfo.getClassName());
    }

    /***
     * 根据配置初始化各种插件
     */
    public void initPlugins() {

        // Nothing is built until loadConfig has stored at least one group.
        if (configMap.isEmpty()) {
            return;
        }

        Set<PluginFactory.PluginType> types = configMap.keySet();

        for (PluginFactory.PluginType type : types) {
            List<PluginInfo> infos = configMap.get(type);

            for (PluginInfo info : infos) {

                try {
                    // The class must declare a static no-argument getInstance itself, because
                    // getDeclaredMethod does not search superclasses and invoke is given no target
                    // object.
                    Class<?> clazz = Class.forName(info.getClassName());
                    Method method = clazz.getDeclaredMethod("getInstance");
                    IBasePlugins plugins = (IBasePlugins) method.invoke(null);
                    plugins.init(CoreInnerSDK.getInstance().getContext());
                    // When two entries share a class name, the later one overwrites the earlier
                    // one in pluginMap.
                    pluginMap.put(info.getClassName(), plugins);
                } catch (Exception e) {
                    LogUtils.e(e);
                }

            }
        }

    }


}
