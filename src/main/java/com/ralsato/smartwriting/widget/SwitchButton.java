/*
 * A View that registers itself as its own click listener. Each click flips checked, redraws, and
 * then notifies the listener. setCheck changes the state and redraws without notifying anyone.
 */
package com.ralsato.smartwriting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开和关，并通知 OnChangedListener。开为蓝色底，关为灰色底，圆钮在右表示开。
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnChangedListener {
        void onChanged(View v, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnChangedListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If something else later calls setOnClickListener, it replaces this one and clicks stop
        // toggling.
        setOnClickListener(this);
    }

    /** 设定开关状态，不通知监听者 */
    public void setCheck(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener is called, so the listener receives the new value.
        setCheck(!checked);
        if (listener != null) {
            listener.onChanged(this, checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        track.set(0, 0, getWidth(), height);
        paint.setColor(checked ? 0xFF2F80ED : 0xFFBDBDBD);
        // A corner radius of half the height makes a pill-shaped track.
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob is 3 px smaller in radius than half the height, leaving a rim of track colour
        // around it.
        float radius = height / 2 - 3;
        // The knob's centre sits half a height in from one end. Example: on a 100x40 view, checked
        // puts it at x 80, unchecked at x 20, with radius 17.
        canvas.drawCircle(checked ? getWidth() - height / 2 : height / 2, height / 2, radius, paint);
    }
}
