/*
 * Shows an eraser indicator. After setRadius, the next draw fills a circle of that radius, inset
 * 4px, at the view's top-left with backColor and outlines it in blue800. It then clears the
 * radius, so later draws show nothing until the radius is set again.
 */
package com.ralsato.smartbook.bluetooth_pen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;

import unnamed.ColorUtils;

@SuppressLint("ViewConstructor")
public class RubberView extends View {

    public Bitmap eraserBitmap;
    public Paint paint;
    public float radius;
    public Path circlePath = new Path();

    @SuppressLint("ResourceType")
    public RubberView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        eraserBitmap = BitmapFactory.decodeResource(
                ApplicationUtils
                        .getApp().getResources(), R.drawable.bg_erasing);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reset and the radius zeroed after drawing, so each setRadius gives one
        // drawing and a redraw for any other reason clears the indicator.
        if (this.radius > 0) {
            int backColor = -1711276033;
            int foreColor = ColorUtils.getColor(this.getContext(), R.color.blue800);
            int strokeWidth = 2;
            // 圆心位于(radius, radius)，圆贴着视图左上角
            this.circlePath.addCircle(this.radius, this.radius, this.radius - 4, Path.Direction.CW);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth((float) strokeWidth);
            this.paint.setColor(backColor);
            canvas.drawPath(this.circlePath, this.paint);
            this.paint.setColor(foreColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.circlePath, this.paint);
            this.circlePath.reset();
            this.radius = 0.0F;
        }

    }

    /**
     * Requests no redraw, so the circle appears only on the next invalidate.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
