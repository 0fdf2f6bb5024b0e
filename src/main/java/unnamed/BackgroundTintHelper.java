/*
 * Keeps a view's background tint in step with two sources and reapplies it whenever either source
 * or the background changes. One source comes from the background resource id through
 * drawableManager.b and is stored by setInternalBackgroundTint. The other comes from the
 * setSupportBackgroundTint setters. loadFromAttributes seeds both from XML, and the
 * onSetBackground hooks refresh the resource source when the background is replaced. Every path
 * ends in applySupportBackgroundTint, which first lets the view's own tint act where
 * shouldApplyFrameworkTintUsingColorFilter allows it, then uses the explicit record, then the
 * resource record, each handed to b1.a with the current drawable state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;

public class BackgroundTintHelper {
    public final View view;
    public final b1 drawableManager;

    /**
     * -1 marks a background with no resource id; onSetBackgroundDrawable sets it, and
     * loadFromAttributes leaves it when the XML has no background.
     */
    public int backgroundResId = -1;
    /**
     * Null whenever the current resource yields no tint list; otherwise its a field holds that
     * list and d is true.
     */
    public y1 resourceBackgroundTint;

    /**
     * Created on the first call to either support setter and never cleared here, so once set it
     * outranks resourceBackgroundTint in applySupportBackgroundTint.
     */
    public y1 explicitBackgroundTint;

    /**
     * Scratch record reused by applyFrameworkTintUsingColorFilter rather than allocated on every
     * apply.
     */
    public y1 tmpTintInfo;

    public BackgroundTintHelper(View view) {
        this.view = view;
        drawableManager = b1.b();
    }


    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final a2 a = a2.a(view.getContext(), attrs,
                R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        // The finally block calls a.a() whether or not a lookup throws.
        try {
            if (a.g(R.styleable.ViewBackgroundHelper_android_background)) {
                backgroundResId = a.g(
                        R.styleable.ViewBackgroundHelper_android_background, -1);
                // A non-null list from the resource becomes the resource tint; with null,
                // resourceBackgroundTint keeps its earlier value.
                ColorStateList tint = drawableManager
                        .b(view.getContext(), backgroundResId);
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }

            if (a.g(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                m7.a(view, a.a(R.styleable.ViewBackgroundHelper_backgroundTint));
            }

            if (a.g(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                m7.a(view, m1.a(
                        a.d(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1),
                        null));
            }
        } finally {
            a.a();
        }
    }


    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;

        // With no drawableManager the resource tint is simply cleared.
        setInternalBackgroundTint(drawableManager != null
                ? drawableManager.b(view.getContext(), resId)
                : null);

        applySupportBackgroundTint();
    }


    public void onSetBackgroundDrawable(Drawable background) {
        // A drawable set directly has no resource id, so the id is reset and any resource tint is
        // dropped, while the explicit tint is kept.
        backgroundResId = -1;
        setInternalBackgroundTint((ColorStateList) null);
        applySupportBackgroundTint();
    }


    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (explicitBackgroundTint == null) {
            explicitBackgroundTint = new y1();
        }
        explicitBackgroundTint.a = tint;
        // d is set even for a null tint, so the record stays in place and still overrides the
        // resource tint.
        explicitBackgroundTint.d = true;
        applySupportBackgroundTint();
    }


    public void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            // An existing record is reused, so only a and d change; a null tint discards the whole
            // record instead.
            if (resourceBackgroundTint == null) {
                resourceBackgroundTint = new y1();
            }
            resourceBackgroundTint.a = tint;
            resourceBackgroundTint.d = true;
        } else {
            resourceBackgroundTint = null;
        }
        applySupportBackgroundTint();
    }


    public ColorStateList getSupportBackgroundTintList() {
        // Returns only the explicit tint, never the resource-derived one, and null before either
        // setter has run.
        return explicitBackgroundTint != null ? explicitBackgroundTint.a : null;
    }


    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (explicitBackgroundTint == null) {
            explicitBackgroundTint = new y1();
        }
        explicitBackgroundTint.b = tintMode;
        explicitBackgroundTint.c = true;

        applySupportBackgroundTint();
    }


    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return explicitBackgroundTint != null ? explicitBackgroundTint.b : null;
    }

    public void applySupportBackgroundTint() {
        final Drawable background = view.getBackground();

        // With no background nothing is applied, but the tint state is kept for the next call.
        if (background != null) {

            // Example: on API 23 with a resource tint, if the view reports its own tint list, b1.a
            // receives that and the method returns. If the view reports neither a list nor a mode,
            // control falls through to the explicit and resource records.
            if (shouldApplyFrameworkTintUsingColorFilter() && applyFrameworkTintUsingColorFilter(background)) {
                // 已按视图自身的着色信息处理背景
                return;
            }

            if (explicitBackgroundTint != null) {
                b1.a(background, explicitBackgroundTint,
                        view.getDrawableState());
            } else if (resourceBackgroundTint != null) {
                b1.a(background, resourceBackgroundTint, view.getDrawableState());
            }
        }
    }

    public final boolean shouldApplyFrameworkTintUsingColorFilter() {
        // Above API 21 the framework path is tried only when a resource tint exists. On API 21 it
        // is always tried, and below 21 it is never tried.
        if (Build.VERSION.SDK_INT > 21) {
            return resourceBackgroundTint != null;
        } else
            return Build.VERSION.SDK_INT == 21;
    }

    public final boolean applyFrameworkTintUsingColorFilter(Drawable background) {
        if (tmpTintInfo == null) {
            tmpTintInfo = new y1();
        }
        final y1 tintInfo = tmpTintInfo;
        // The shared record gets tintInfo.a() before it is filled; d and c are then set only from
        // the list and mode read through m7.g and m7.h.
        tintInfo.a();

        final ColorStateList tintList = m7.g(view);
        if (tintList != null) {
            tintInfo.d = true;
            tintInfo.a = tintList;
        }
        final PorterDuff.Mode mode = m7.h(view);
        if (mode != null) {
            tintInfo.c = true;
            tintInfo.b = mode;
        }

        // True only when the view supplied a list or a mode; the caller then skips the explicit
        // and resource records.
        if (tintInfo.d || tintInfo.c) {
            b1.a(background, tintInfo, view.getDrawableState());
            return true;
        }
        return false;
    }

}
