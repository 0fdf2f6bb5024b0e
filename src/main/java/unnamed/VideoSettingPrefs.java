package unnamed;

import android.content.Context;

/**
 * 录屏设置：摄像头画面、水印和清晰度（0 高清，1 标清，2 流畅）。
 */
public class VideoSettingPrefs {

    public static boolean isCameraEnabled(Context context) {
        return (Boolean) PreferenceStore.getValue(context, "VIDEO_CAMERA_ENABLED", false);
    }

    public static void setCameraEnabled(Context context, boolean enabled) {
        PreferenceStore.putValue(context, "VIDEO_CAMERA_ENABLED", enabled);
    }

    public static boolean isWaterPrintEnabled(Context context) {
        return (Boolean) PreferenceStore.getValue(context, "VIDEO_WATER_PRINT_ENABLED", true);
    }

    public static void setWaterPrintEnabled(Context context, boolean enabled) {
        PreferenceStore.putValue(context, "VIDEO_WATER_PRINT_ENABLED", enabled);
    }

    public static void setVideoDefinition(Context context, int definition) {
        PreferenceStore.putValue(context, "VIDEO_DEFINITION", definition);
    }
}
