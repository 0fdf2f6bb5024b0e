/*
 * Wraps a private SharedPreferences file named "tstudy_pen" behind a lazily built shared instance.
 * putString writes asynchronously with apply, and getString returns null for an absent key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings the TSTUDY driver keeps across a pen's reconnect (bound device key and address).
 */
public class SharedPrefsHelper {
    public static SharedPrefsHelper instance;
    public final SharedPreferences prefs;

    public SharedPrefsHelper(Context context) {
        prefs = context.getSharedPreferences("tstudy_pen", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared instance from holding on to an
            // activity.
            instance = new SharedPrefsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
