/*
 * Keeps the checkbox's left compound drawable next to its text and, when gravity is exactly
 * CENTER, places the drawable and text as one block centered across the view's width.
 */
package com.ralsato.smartbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

public class CustomCheckBoxButton extends CheckBox {
    public CustomCheckBoxButton(Context context) {
        super(context);
    }

    public CustomCheckBoxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBoxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Index 0 of the compound drawables array is the left drawable; without one there is
        // nothing to position.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable == null) {
            return;
        }
        int gravity = getGravity();
        int left = 0;
        // Only the exact CENTER value matches; combined gravities such as CENTER_VERTICAL|LEFT
        // keep left at 0.
        if (gravity == Gravity.CENTER) {
            float width = getPaint().measureText(getText().toString());
            // Leftover width after the drawable and text, halved. With width 200, drawable 24 and
            // text 76, left is 50.
            left = (int) (getWidth() - drawable.getIntrinsicWidth() - width);
            left = left / 2;
        }
        // The bounds are set after super has drawn, so they apply from the next draw pass.
        drawable.setBounds(left, 0, left + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
