/*
 * Keeps a tint list and tint mode for a CompoundButton's button drawable and applies them to it.
 * loadFromAttributes reads the button drawable and tint attributes from XML, preferring
 * buttonCompat over android:button, and routes any tint through CompoundButtonCompat. The two
 * setters store a value, raise its has-flag and call applyButtonTint. applyButtonTint wraps and
 * mutates the current drawable, applies only the values that were set, copies the button's state,
 * and installs the result. toggleUpdateGuard alternates between applying and skipping.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;

public class CompoundButtonTinter {
    public final CompoundButton button;
    public ColorStateList buttonTintList;
    public PorterDuff.Mode buttonTintMode;

    /**
     * Flipped by toggleUpdateGuard; while true, the next call to toggleUpdateGuard only clears it
     * instead of applying the tint.
     */
    public boolean skipUpdate;
    /**
     * Only the setters raise this, so an explicitly set null tint list is still applied, which a
     * null check on buttonTintList alone could not tell apart from "never set".
     */
    public boolean hasTintList;
    public boolean hasTintMode;

    public CompoundButtonTinter(CompoundButton button) {
        this.buttonTintList = null;
        this.buttonTintMode = null;
        this.hasTintList = false;
        this.hasTintMode = false;
        this.button = button;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is 0, so only defStyleAttr and the XML supply defaults; the finally block
        // recycles the array even if a lookup throws.
        TypedArray a = button.getContext().obtainStyledAttributes(attrs, R.styleable.CompoundButton,
                defStyleAttr, 0);
        try {
            boolean usedCompatButton = false;
            // If the buttonCompat resource is missing, NotFoundException leaves usedCompatButton
            // false, so android:button below is tried instead.
            if (a.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                int resourceId = a.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                // A resource id of 0 means the attribute is not a resource reference, so no
                // drawable is loaded from it.
                if (resourceId != 0) {
                    try {
                        Drawable d = AppCompatResources.getDrawable(
                                button.getContext(), resourceId);
                        button.setButtonDrawable(d);
                        usedCompatButton = true;
                    } catch (Resources.NotFoundException e) {
                        // Fall back to android:button below.
                    }
                }
            }
            if (!usedCompatButton && a.hasValue(R.styleable.CompoundButton_android_button)) {
                final int resourceId = a.getResourceId(R.styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    button.setButtonDrawable(
                            AppCompatResources.getDrawable(button.getContext(), resourceId));
                }
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(button,
                        a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }
            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // An unrecognised integer, or a missing one read as -1, is parsed to the null
                // fallback mode.
                CompoundButtonCompat.setButtonTintMode(button, DrawableUtils.parseTintMode(
                        a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    // Applies the tint on every other call.
    public void toggleUpdateGuard() {
        // Starting from false: the first call sets it and applies, the second clears it and
        // returns, the third applies again.
        if (this.skipUpdate) {
            this.skipUpdate = false;
            return;
        }
        this.skipUpdate = true;
        applyButtonTint();
    }

    public void setButtonTintList(ColorStateList tint) {
        buttonTintList = tint;
        hasTintList = true;
        applyButtonTint();
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        buttonTintMode = tintMode;
        hasTintMode = true;
        applyButtonTint();
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
        // Does nothing if there is no drawable or neither setter has run, so an untinted drawable
        // is left as loaded.
        if (buttonDrawable != null && (hasTintList || hasTintMode)) {
            // mutate gives the wrapper its own state, so the tint does not spread to other
            // drawables that share the same resource.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (hasTintList) {
                DrawableCompat.setTintList(buttonDrawable, buttonTintList);
            }
            if (hasTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, buttonTintMode);
            }
            // The wrapped drawable does not yet carry the button's checked or pressed state, so
            // without this it would show the wrong tint colour until the next state change.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(button.getDrawableState());
            }
            // wrap may return a new object, so it has to be set back on the button for the tint to
            // show.
            button.setButtonDrawable(buttonDrawable);
        }
    }

    public int adjustWidthForApi(int val) {
        // Only below API 17 is the drawable's intrinsic width added, e.g. val 40 with a 32-wide
        // drawable gives 72; on 17 and above val comes back unchanged.
        if (Build.VERSION.SDK_INT < 17) {
            Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
            if (buttonDrawable != null) {
                val += buttonDrawable.getIntrinsicWidth();
            }
        }
        return val;
    }
}
