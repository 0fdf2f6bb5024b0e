/*
 * Stand-in for the channel-analytics service the app registers with at start (an outside service
 * that can't be had here): it only logs the registration.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class ChannelAnalytics {

    public static void init(Context context, String appKey, String channel, String pushSecret) {
        Log.d("ChannelAnalytics", "init key=" + appKey + " channel=" + channel);
    }
}
