// Stand-in for the app property store: string values by key, kept in memory.
package com.belrozo.cmmlib;

import java.util.HashMap;
import java.util.Map;

public class ZoomAppPropData {
    public static ZoomAppPropData instance = new ZoomAppPropData();

    public final Map<String, String> values = new HashMap<>();

    public static ZoomAppPropData getInstance() { return instance; }

    public String queryWithKey(String key, String defaultValue) { return values.getOrDefault(key, defaultValue); }

    public boolean setKeyValue(String key, String value) {
        values.put(key, value);
        return true;
    }
}
