/*
 * Stand-in for a third-party SDK that the app initialises at start with its app id (an outside
 * SDK that can't be had here): it only logs the call.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {

    public static void init(Context context, String appId) {
        Log.d("SdkInitializer", "init " + appId);
    }
}
