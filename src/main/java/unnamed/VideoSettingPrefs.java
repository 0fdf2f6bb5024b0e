/*
 * Static getters and setters over three keys in the app's SharedPreferencesUtils store. When
 * nothing was saved, the getters return watermark on, camera off and definition 1.
 */
package unnamed;

import android.content.Context;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;

/**
 * The micro-video settings that VideoSettingActivity writes and the reader's recorder reads:
 * watermark, camera overlay and definition (0 high, 1 standard, 2 fluent).
 */
public class VideoSettingPrefs {

    private static final String KEY_WATER_PRINT = "VIDEO_WATER_PRINT";
    private static final String KEY_CAMERA = "VIDEO_CAMERA";
    private static final String KEY_DEFINITION = "VIDEO_DEFINITION";

    public static boolean isWaterPrintEnabled(Context context) {
        // The stored Object is cast to Boolean, so this key has to be written as a boolean or the
        // cast throws.
        return (Boolean) SharedPreferencesUtils.getParam(context, KEY_WATER_PRINT, true);
    }

    public static void setWaterPrintEnabled(Context context, boolean enabled) {
        SharedPreferencesUtils.setParam(context, KEY_WATER_PRINT, enabled);
    }

    public static boolean isCameraEnabled(Context context) {
        return (Boolean) SharedPreferencesUtils.getParam(context, KEY_CAMERA, false);
    }

    public static void setCameraEnabled(Context context, boolean enabled) {
        SharedPreferencesUtils.setParam(context, KEY_CAMERA, enabled);
    }

    public static int getVideoDefinition(Context context) {
        // Index 0 to 2 as the class comment lists; the setter stores any int without checking it.
        return (Integer) SharedPreferencesUtils.getParam(context, KEY_DEFINITION, 1);
    }

    public static void setVideoDefinition(Context context, int index) {
        SharedPreferencesUtils.setParam(context, KEY_DEFINITION, index);
    }
}
