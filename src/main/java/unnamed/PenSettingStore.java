package unnamed;

import android.content.Context;

/**
 * The pen type the user chose in the settings, kept by its code (PenType.code); TONE (0) until a
 * type is chosen.
 */
public class PenSettingStore {
    public static final String PREFS = "pen_setting";
    public static final String KEY_PEN_TYPE = "pen_type";

    public static PenType loadPenType(Context context) {
        int code = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_PEN_TYPE, 0);
        for (PenType type : PenType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return PenType.PEN_TYPE_TONE_0;
    }

    /**
     * Same as loadPenType; the settings screen reads the type under this name.
     */
    public static PenType getPenType(Context context) {
        return loadPenType(context);
    }

    public static void setPenType(Context context, int code) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_PEN_TYPE, code).apply();
    }
}
