/*
 * Wraps a TypedArray together with the Context that produced it. The three static factories obtain
 * the array from a style resource, from an AttributeSet, or from an AttributeSet with a default
 * style attribute and resource. Most getters pass straight through to the TypedArray. The
 * drawable, colour-state-list and font getters first resolve a resource reference through
 * AppCompat loaders, and only some of them fall back to the array. recycleArray must be called
 * once reading is done, and no getter may be used after it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class StyledAttributes {
    public final Context context;
    public final TypedArray typedArray;
    /**
     * Created on the first getFont call and reused by later calls.
     */
    public TypedValue typedValue;

    public static StyledAttributes obtainStyledFromResource(Context context, int resId, int[] attrs) {
        return new StyledAttributes(context, context.obtainStyledAttributes(resId, attrs));
    }

    public static StyledAttributes obtainStyled(Context context, AttributeSet set, int[] attrs) {
        return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs));
    }

    public static StyledAttributes obtainStyledWithDefaults(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public StyledAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * A resource reference is loaded through AppCompatResources; otherwise, when the attribute is
     * absent or holds an inline value with id 0, the TypedArray's own getDrawable is used, which
     * yields null when nothing is set.
     */
    public Drawable getDrawableValue(int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(context, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike getDrawableValue there is no fallback: anything other than a non-zero resource
     * reference returns null.
     */
    public Drawable getVectorDrawable(int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return AppCompatDrawableManager.get().getDrawable(context, resourceId, true);
            }
        }
        return null;
    }

    public String getStringValue(int index) {
        return typedArray.getString(index);
    }

    public CharSequence getTextValue(int index) {
        return typedArray.getText(index);
    }

    public CharSequence[] getTextArrayValue(int index) {
        return typedArray.getTextArray(index);
    }

    public boolean hasAttribute(int index) {
        return typedArray.hasValue(index);
    }

    public float getDimensionValue(int index, float defValue) {
        return typedArray.getDimension(index, defValue);
    }

    public int getIntValue(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public float getFloatValue(int index, float defValue) {
        return typedArray.getFloat(index, defValue);
    }

    public int getColorValue(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    public ColorStateList getColorStateListValue(int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList csl = AppCompatResources.getColorStateList(context, resourceId);
                // A null result from AppCompatResources falls through to the TypedArray's own
                // colour-state-list lookup.
                if (csl != null) {
                    return csl;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public boolean getBooleanValue(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    /**
     * Returns defValue when the attribute is not a resource reference.
     */
    public int getResourceIdOrDefault(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public int getIntegerValue(int index, int defValue) {
        return typedArray.getInteger(index, defValue);
    }

    /**
     * getDimensionPixelOffset truncates, so 1.6px becomes 1, while getDimensionPixelSize below
     * rounds it to 2 and never turns a non-zero size into 0.
     */
    public int getDimensionPixelOffsetValue(int index, int defValue) {
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSizeValue(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    /**
     * Unlike the dimension getters, this also accepts match_parent and wrap_content, returned as
     * their negative layout constants.
     */
    public int getLayoutDimensionValue(int index, int defValue) {
        return typedArray.getLayoutDimension(index, defValue);
    }

    public Typeface getFont(int index, int defValue, FontsCompat.FontCallback callback) {
        // A missing font reference returns null at once, without calling FontsCompat or the
        // callback.
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        return FontsCompat.getFont(context, resourceId, typedValue, defValue, callback);
    }

    /**
     * Returns the array to the framework's pool; the wrapper must not be read afterwards.
     */
    public void recycleArray() {
        typedArray.recycle();
    }

}
