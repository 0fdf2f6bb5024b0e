/*
 * Stand-in for the page-analytics service the app reports to (an outside service that can't be
 * had here): it only logs the events it gets.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class PageAnalytics {

    private static final String TAG = "PageAnalytics";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
