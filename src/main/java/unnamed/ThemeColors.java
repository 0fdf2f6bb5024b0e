/*
 * Holds three theme colors as hex strings in #AARRGGBB form, each with a built-in default.
 */
package unnamed;

/**
 * 主题色
 */
public class ThemeColors {
    public String textColor="#d9000000";
    public String maskColor="#66000000";
    public String accentColor="#FF4FCAA4";

    public ThemeColors() {
    }

    public String getAccentColor() {
        // The fields are public and may be set to null, so the getters return an empty string in
        // that case.
        return accentColor==null?"":accentColor;
    }

    public String getTextColor() {
        return textColor==null?"":textColor;
    }

    public String getMaskColor() {
        return maskColor==null?"":maskColor;
    }

    public ThemeColors(String textColor, String maskColor, String buttonColor, String accentColor) {
        // Null or empty arguments fall back to the same defaults that the field initializers use.
        this.textColor = android.text.TextUtils.isEmpty(textColor)?"#d9000000":textColor;
        this.maskColor = android.text.TextUtils.isEmpty(maskColor)?"#66000000":maskColor;
        this.accentColor = android.text.TextUtils.isEmpty(accentColor)?"#FF4FCAA4":accentColor;
    }
}
