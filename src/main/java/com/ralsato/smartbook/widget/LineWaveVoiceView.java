/*
 * Draws a recording level meter with one Paint. startRecord turns on two horizontal bars that sit
 * 60 px either side of the centre, and setVoiceVolume sets their length. setText sets a label
 * drawn in the middle. stopRecord hides the bars and clears both the level and the label. Every
 * setter calls invalidate, so onDraw always reflects the latest state.
 */
package com.ralsato.smartbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice panel's level meter: while recording, a bar on each side of the text grows with the
 * voice volume (0 to 1); the text in the middle is the countdown.
 */
public class LineWaveVoiceView extends View {

    /**
     * One paint serves both the bars and the text, so they always share the same green colour.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float volume;
    private boolean recording;

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2E7D32);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36f);
    }

    public void startRecord() {
        recording = true;
        invalidate();
    }

    /**
     * Clears the label as well as the level, so text set during recording disappears when
     * recording stops.
     */
    public void stopRecord() {
        recording = false;
        volume = 0f;
        text = "";
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setVoiceVolume(float volume) {
        // Out-of-range input is clamped: 1.4 becomes 1 and -0.2 becomes 0.
        this.volume = Math.max(0f, Math.min(1f, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (recording) {
            // Each bar can grow up to the space between the 60 px centre gap and the view edge,
            // scaled by volume. The level is floored at 0.05, so silence still shows a short bar.
            // Example: width 520 gives centerX 260 and 200 px of room, so volume 0.5 draws 100 px
            // bars.
            float length = (centerX - 60f) * Math.max(volume, 0.05f);
            canvas.drawRect(centerX - 60f - length, centerY - 4f, centerX - 60f, centerY + 4f, paint);
            canvas.drawRect(centerX + 60f, centerY - 4f, centerX + 60f + length, centerY + 4f, paint);
        }
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // and centres the text vertically on centerY.
        canvas.drawText(text, centerX, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
