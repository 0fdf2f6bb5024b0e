/*
 * Stand-in for the Mob ShareSDK per-platform account store (an outside share and sign-in service
 * that can't be had here): a map of the values the stand-in platform keeps.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }
}
