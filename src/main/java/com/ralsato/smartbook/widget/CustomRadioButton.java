/*
 * A radio button that centers its left compound drawable with its text in the same way as the
 * checkbox and marks the checked state. When checked, it draws either a bitmap in the middle of
 * the view or a ring around the drawable. setChecked forces a redraw so the mark appears or
 * disappears immediately.
 */
package com.ralsato.smartbook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

@SuppressLint("AppCompatCustomView")
public class CustomRadioButton extends RadioButton {
    /**
     * Color of the checked ring; strokeWidth and radiusOffset shape the same ring.
     */
    public int checkedColor=Color.BLACK;
    public int strokeWidth=2;
    public int radiusOffset=10;
    /**
     * Resource id of the checked-state bitmap; -1 means none, and the ring is drawn instead.
     */
    public int checkBitmapResId=-1;

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getCompoundDrawables()[0];
        int gravity = getGravity();
        if (drawable != null) {
            int left = 0;
            if (gravity == Gravity.CENTER) {
                float width = getPaint().measureText(getText().toString());
                // Centers drawable plus text, e.g. width 200, drawable 24 and text 76 give left
                // 50.
                left = (int) (getWidth() - drawable.getIntrinsicWidth() - width);
                left = left / 2;
            }
            drawable.setBounds(left, 0, left + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        if (isChecked()){
            Paint paint=new Paint();
            paint.setColor(checkedColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            if (checkBitmapResId!=-1){
                // The bitmap is decoded from application resources on each draw while checked.
                Resources res = ApplicationUtils.getApp().getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, checkBitmapResId);
                // Scales the whole bitmap into the middle region from 35% to 65% of the width and
                // 30% to 70% of the height, e.g. a 100x50 view gives the rect (35,15)-(65,35).
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect((int)(getWidth() * 0.35), (int)(getHeight() * 0.3), (int)(getWidth() * 0.65), (int)(getHeight() * 0.7)), paint);
            }else if (drawable != null) {
                // The ring is centered in the view and sits radiusOffset pixels outside the
                // drawable's half width. A 48 px drawable with offset 10 gives radius 34.
                canvas.drawCircle(getWidth()/2,getHeight()/2,drawable.getIntrinsicWidth()/2+radiusOffset,paint);
            }


        }else {
            Paint paint=new Paint();
            // A transparent paint draws the same ring invisibly, so nothing shows when the button
            // is unchecked.
            paint.setColor(Color.TRANSPARENT);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            if (drawable != null) {
                canvas.drawCircle(getWidth()/2,getHeight()/2,drawable.getIntrinsicWidth()/2+radiusOffset,paint);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Invalidating makes onDraw run again so the checked mark matches the new state.
        invalidate();
    }

    public void setCheckBitmap(int bitmapId) {
        // Takes effect on the next draw; the view is not invalidated here.
        this.checkBitmapResId = bitmapId;
    }
}
