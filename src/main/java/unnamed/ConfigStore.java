/*
 * Reads and writes string settings in a private SharedPreferences file named "config", opened
 * lazily by whichever method runs first and then cached statically.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {
    public static SharedPreferences preferences;

    public static String getString(Context context, String name, String def) {
        // Once cached, the Context argument of later calls is not used.
        if (preferences == null) {
            preferences = context.getSharedPreferences("config",
                    android.content.Context.MODE_PRIVATE);
        }
        return preferences.getString(name, def);
    }

    public static void putString2(Context context, String name, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config",
                    android.content.Context.MODE_PRIVATE);
        }
        // commit writes synchronously, blocking the caller until the value is stored.
        preferences.edit().putString(name, value).commit();
    }

}
