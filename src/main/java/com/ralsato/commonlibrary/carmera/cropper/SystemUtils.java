/*
 * Forwards activity switching with string extras to IntentUtils.switchActivity, passing the
 * activity, target class and map as given.
 */
package com.ralsato.commonlibrary.carmera.cropper;

import android.app.Activity;

import com.ralsato.commonlibrary.system.IntentUtils;

import java.util.Map;

public class SystemUtils {

    public static void switchActivity(Activity activity, Class<?> cls, Map<String, String> extras) {
        IntentUtils.switchActivity(activity, cls, extras);
    }
}
