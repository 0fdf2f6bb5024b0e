package unnamed;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

public class ThemeUtils {

    /**
     * One TypedValue per thread, reused across calls to avoid allocating.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static final int[] disabledStateSet = new int[]{-android.R.attr.state_enabled};
    public static final int[] focusedStateSet = new int[]{android.R.attr.state_focused};
    public static final int[] pressedStateSet = new int[]{android.R.attr.state_pressed};
    public static final int[] checkedStateSet = new int[]{android.R.attr.state_checked};
    /**
     * Single-slot attribute array for the resolve methods. Each call overwrites its contents.
     */
    public static final int[] tmpArray = new int[1];
    public static final int[] emptyStateSet = new int[0];

    /**
     * Returns a disabled version of the given color attribute.
     */
    public static int getDisabledColor(Context context, int color) {
        ColorStateList cl = resolveColorStateList(context, color);
        if (cl != null && cl.isStateful()) {
            // If we have a stateful ColorStateList, resolve it against the disabled state set,
            // falling back to its default color
            return cl.getColorForState(disabledStateSet, cl.getDefaultColor());
        } else {
            // If not, fall back to using the android:disabledAlpha value
            TypedValue value = obtainTypedValue();
            // Fills the per-thread TypedValue, so read the float before another call reuses it.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
            return getColorWithAlpha(context, color, value.getFloat());
        }
    }

    /**
     * Returns 0 when the attribute gives no color.
     */
    public static int resolveColor(Context context, int resource) {
        tmpArray[0] = resource;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, tmpArray);
        try {
            return a.getColor(0, 0);
        } finally {
            // Recycled even when the lookup throws.
            a.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int resource) {
        tmpArray[0] = resource;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, tmpArray);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Retrieves or creates a per-thread cached {@link TypedValue}
     *
     * @return A typed value instance ready to be used.
     */
    public static TypedValue obtainTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }

    public static int getColorWithAlpha(Context context, int resource, float alpha) {
        int baseColor = resolveColor(context, resource);
        // Scales the existing alpha. For example, alpha 255 with disabledAlpha 0.5 gives
        // round(127.5) = 128.
        int alphaMod = Math.round(Color.alpha(baseColor) * alpha);
        return ColorUtils.setAlphaComponent(baseColor, alphaMod);
    }
}
