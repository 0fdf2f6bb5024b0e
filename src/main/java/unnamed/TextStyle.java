/*
 * Gson model of a text style keyed by CSS-like JSON names. Its accessors turn raw strings into
 * EditorActionType values, a numeric line height and boolean flags. Each flag is true only on an
 * exact keyword match. getLineHeight rewrites its own field when it strips a px suffix.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TextStyle {
    /**
     * A key missing from the JSON leaves its field at null, or at 0 for fontSize.
     */
    @SerializedName("font-family")
    public String fontFamily;
    @SerializedName("font-size")
    public int fontSize;
    @SerializedName("font-bold")
    public String bold;
    @SerializedName("font-backColor")
    public String fontBackColor;
    @SerializedName("font-foreColor")
    public String fontForeColor;
    @SerializedName("font-italic")
    public String italic;
    @SerializedName("font-underline")
    public String underline;
    @SerializedName("font-subscript")
    public String subscript;
    @SerializedName("font-superscript")
    public String superscript;
    @SerializedName("font-strikethrough")
    public String strikethrough;
    @SerializedName("font-block")
    public String block;
    @SerializedName("list-style")
    public String listStyle;
    @SerializedName("text-align")
    public String textAlign;
    @SerializedName("line-height")
    public String lineHeight;

    public String getFontBackColor() {
        return fontBackColor;
    }

    /**
     * Matching is exact and case-sensitive. Null or empty input gives NONE, and so does any
     * unlisted tag: "h3" gives H3, while "H1" and "div" give NONE.
     */
    public EditorActionType getBlockType() {
        if (TextUtils.isEmpty(block)) {
            return EditorActionType.NONE;
        }
        EditorActionType type = EditorActionType.NONE;
        if ("p".equals(block)) {
            type = EditorActionType.NORMAL;
        } else if ("h1".equals(block)) {
            type = EditorActionType.H1;
        } else if ("h2".equals(block)) {
            type = EditorActionType.H2;
        } else if ("h3".equals(block)) {
            type = EditorActionType.H3;
        } else if ("h4".equals(block)) {
            type = EditorActionType.H4;
        } else if ("h5".equals(block)) {
            type = EditorActionType.H5;
        } else if ("h6".equals(block)) {
            type = EditorActionType.H6;
        }
        return type;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getFontForeColor() {
        return fontForeColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Returns 0 for null, empty or unparsable text. For example, "24px" gives 24.0, "1.5" gives
     * 1.5, and "24pt" fails to parse and gives 0.
     */
    public double getLineHeight() {
        if (TextUtils.isEmpty(lineHeight)) {
            return 0;
        }
        try {
            if (lineHeight.endsWith("px")) {
                // Writing the result back to the field means later calls, and anything else that
                // reads lineHeight, see the value without px.
                lineHeight = lineHeight.substring(0, lineHeight.length() - 2);
            }
            return Double.valueOf(lineHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike getBlockType, empty input gives null rather than NONE. Values other than ordered and
     * unordered give NONE.
     */
    public EditorActionType getListType() {
        if (TextUtils.isEmpty(listStyle)) {
            return null;
        }
        return "ordered".equals(listStyle) ? EditorActionType.ORDERED : "unordered".equals(listStyle) ? EditorActionType.UNORDERED : EditorActionType.NONE;
    }

    /**
     * The isEmpty check also avoids switching on a null string, which would throw
     * NullPointerException.
     */
    public EditorActionType getTextAlignType() {
        if (TextUtils.isEmpty(textAlign)) {
            return null;
        }
        switch(textAlign) {
            case "left":
                return EditorActionType.JUSTIFY_LEFT;
            case "center":
                return EditorActionType.JUSTIFY_CENTER;
            case "right":
                return EditorActionType.JUSTIFY_RIGHT;
            // "justify" and any unrecognised value, such as "start", fall through to JUSTIFY_FULL.
            case "justify":
            default:
                return EditorActionType.JUSTIFY_FULL;
        }
    }

    /**
     * Each flag compares the constant first, so a null field gives false instead of throwing.
     * Matching is case-sensitive, so "Bold" gives false.
     */
    public boolean isBold() {
        return "bold".equals(bold);
    }

    public boolean isItalic() {
        return "italic".equals(italic);
    }

    public boolean isStrikethrough() {
        return "strikethrough".equals(strikethrough);
    }

    public boolean isSubscript() {
        return "subscript".equals(subscript);
    }

    public boolean isSuperscript() {
        return "superscript".equals(superscript);
    }

    public boolean isUnderline() {
        return "underline".equals(underline);
    }
}
