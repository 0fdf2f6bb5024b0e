/*
 * Image view that takes the width it is offered and sets its height from the drawable's aspect
 * ratio.
 */
package com.ralsato.smartwriting.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable d = getDrawable();

        // 按图片宽高比根据宽度计算高度；无固有尺寸时按默认方式测量
        if (d != null && d.getIntrinsicWidth() > 0) {
            // The width is the spec's size whatever its mode, and heightMeasureSpec is ignored.
            // For example, width 1000 with a 300x200 drawable gives ceil(1000*200/300) =
            // ceil(666.67) = 667.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) Math.ceil((float) width *(float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
