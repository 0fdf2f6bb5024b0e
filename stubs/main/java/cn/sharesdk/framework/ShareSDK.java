/*
 * Stand-in for the Mob ShareSDK entry point (an outside share and sign-in service that can't be
 * had here): one stand-in Platform per name.
 */
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static void setEnableAuthTag(boolean enable) {
    }

    public static void setActivity(Activity activity) {
    }
}
