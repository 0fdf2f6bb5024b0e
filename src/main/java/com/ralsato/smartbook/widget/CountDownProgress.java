/*
 * A circular countdown view that draws a background ring, a progress arc, the remaining seconds as
 * centered text and a small dot riding the arc's leading end. startCountDownTime runs two clocks
 * for the same span, countdownTime plus 1000 ms. A ValueAnimator moves progress linearly from 0 to
 * 1 to drive the arc and dot. A CountDownTimer steps countdownTime and the text down once per
 * second. Both write shared fields that onDraw reads, and each invalidates the view after its
 * change.
 */
package com.ralsato.smartbook.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralsato.smartbooklib.R;

/**
 * Paint fields copy the style values only when initPaints runs, so changing a width or color field
 * later has no visible effect until initPaints is called again.
 */
public class CountDownProgress extends View {
    // 画圆弧的画笔
    public Paint trackPaint;
    /**
     * Uses a round stroke cap, so both ends of the arc are rounded.
     */
    public Paint progressPaint;
    // 画小圆的画笔
    public Paint smallCircleStrokePaint, smallCircleFillPaint;
    // 画文字的画笔
    public Paint textPaint;
    // 背景圆环的宽度
    public int trackWidth = 3;
    // 进度圆环的宽度
    public int progressWidth = 3;
    // 进度文字的大小
    public float textSize = 14;
    // 进度文字的颜色
    public int textColor = Color.rgb(210, 210, 210);
    // 进度圆环的颜色
    public int progressColor = Color.rgb(210, 210, 210);
    // 描边小圆的颜色
    public int smallCircleStrokeColor = Color.rgb(210, 210, 210);
    // 实心小圆的颜色
    public int smallCircleFillColor = Color.rgb(210, 210, 210);
    // 背景圆环的颜色
    public int trackColor = Color.rgb(210, 210, 210);
    // 画圆的颜色
    public int circleFillColor = Color.rgb(247, 110, 107);

    /**
     * Ring radius in pixels; the ring is drawn inside a square of side 2 * radius, placed at the
     * padding's top-left corner.
     */
    public int radius = 100;
    /**
     * Start of the arc in Canvas degrees, where 0 is the 3 o'clock position and angles grow
     * clockwise.
     */
    public float startAngle = 0;
    // 百分比
    public float progress = 0;
    // 角度偏移量
    public float angleOffset = 0;
    // 小圆半径
    public float smallCircleRadius = 5;
    // 小圆描边宽度
    public float smallCircleStrokeWidth =3;

    /**
     * Remaining time in milliseconds; each timer tick lowers it by 1000.
     */
    public long countdownTime = 0;

    /**
     * Label drawn in the ring's center, e.g. "5″" for five seconds left.
     */
    public String text = "";

    /**
     * Held so onDetachedFromWindow can cancel the running timer.
     */
    private CountDownTimer countDownTimer;

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes present in the XML are visited by the index loop, so every field keeps
        // its default unless the layout sets it.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownProgress);
        for (int i = 0, indexCount = typedArray.getIndexCount(); i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CountDownProgress_default_circle_solide_color) {
                circleFillColor = typedArray.getColor(attr, circleFillColor);
            } else if (attr == R.styleable.CountDownProgress_default_circle_stroke_color) {
                trackColor = typedArray.getColor(attr, trackColor);
            } else if (attr == R.styleable.CountDownProgress_default_circle_stroke_width) {
                // Dimensions arrive in pixels as floats and are truncated to int; e.g. 3.6 px
                // becomes 3.
                trackWidth = (int) typedArray.getDimension(attr, trackWidth);
            } else if (attr == R.styleable.CountDownProgress_default_circle_radius) {
                radius = (int) typedArray.getDimension(attr, radius);
            } else if (attr == R.styleable.CountDownProgress_progress_color) {
                progressColor = typedArray.getColor(attr, progressColor);
            } else if (attr == R.styleable.CountDownProgress_progress_width) {
                progressWidth = (int) typedArray.getDimension(attr, progressWidth);
            } else if (attr == R.styleable.CountDownProgress_small_circle_solide_color) {
                smallCircleFillColor = typedArray.getColor(attr, smallCircleFillColor);
            } else if (attr == R.styleable.CountDownProgress_small_circle_stroke_color) {
                smallCircleStrokeColor = typedArray.getColor(attr, smallCircleStrokeColor);
            } else if (attr == R.styleable.CountDownProgress_small_circle_stroke_width) {
                smallCircleStrokeWidth = (int) typedArray.getDimension(attr, smallCircleStrokeWidth);
            } else if (attr == R.styleable.CountDownProgress_small_circle_radius) {
                smallCircleRadius = (int) typedArray.getDimension(attr, smallCircleRadius);
            } else if (attr == R.styleable.CountDownProgress_text_color) {
                textColor = typedArray.getColor(attr, textColor);
            } else if (attr == R.styleable.CountDownProgress_text_size) {
                textSize = (int) typedArray.getDimension(attr, textSize);
            }
        }
        typedArray.recycle();
        // Must run after the attribute loop so the paints pick up the values read from XML.
        initPaints();
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
        // Integer division drops partial seconds, e.g. 5500 ms gives "5″" and 800 ms gives "0″".
        text = countdownTime / 1000 + "″";
    }

    public void startCountDownTime(OnFinishListener listener) {
        // Clicks are blocked while the countdown runs and are re-enabled in onAnimationEnd only if
        // countdownTime is still above zero.
        setClickable(false);
        ValueAnimator progressAnima = ValueAnimator.ofFloat(0, 1);
        // The extra 1000 ms matches the timer's span in startTimer, so the arc finishes together
        // with the final tick.
        progressAnima.setDuration(countdownTime + 1000);
        progressAnima.setInterpolator(new LinearInterpolator());
        progressAnima.setRepeatCount(0);
        progressAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress is the fraction 0..1 of the full circle; onDraw multiplies it by 360 to
                // get the sweep.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnima.start();
        progressAnima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // The listener fires when the arc animation ends, not when the CountDownTimer
                    // finishes.
                    listener.onFinish2();
                }
                if (countdownTime > 0) {
                    setClickable(true);
                } else {
                    setClickable(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Starts the text countdown alongside the arc animation.
        startTimer();
    }

    public final void startTimer() {
        // Runs for countdownTime plus one second with a tick every second; a new timer replaces
        // the field without cancelling any earlier one.
        countDownTimer = new CountDownTimer(1000 + countdownTime, 1000) {
            @Override
            public void onFinish() {
                text = "时间到";
                // Making the dot's paints transparent hides the dot once time is up.
                smallCircleStrokePaint.setColor(getResources().getColor(android.R.color.transparent));
                smallCircleFillPaint.setColor(getResources().getColor(android.R.color.transparent));
                invalidate();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The counter decreases by a fixed 1000 per tick rather than being derived from
                // millisUntilFinished, so its value depends on how many ticks the timer delivers.
                countdownTime -= 1000;
                text = countdownTime / 1000 + "″";
                String time = "" + countdownTime;
                invalidate();
            }

        }.start();
    }

    /**
     * Builds five paints from the current style fields: track, progress, dot outline, dot fill and
     * text.
     */
    public final void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        smallCircleStrokePaint = new Paint();
        smallCircleStrokePaint.setAntiAlias(true);
        smallCircleStrokePaint.setDither(true);
        smallCircleStrokePaint.setStyle(Paint.Style.STROKE);
        smallCircleStrokePaint.setStrokeWidth(smallCircleStrokeWidth);
        smallCircleStrokePaint.setColor(smallCircleStrokeColor);
        smallCircleFillPaint = new Paint();
        smallCircleFillPaint.setAntiAlias(true);
        smallCircleFillPaint.setDither(true);
        smallCircleFillPaint.setStyle(Paint.Style.FILL);
        smallCircleFillPaint.setColor(smallCircleFillColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Shifting by the padding lets all later coordinates treat (0,0) as the top-left of the
        // ring's square.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        //绘制底部圆环
        canvas.drawCircle(radius, radius, radius, trackPaint);

        //绘制progress 圆环
        RectF rect = new RectF(0, 0, radius * 2, radius * 2);
        // Sweep is progress * 360, e.g. progress 0.25 draws a quarter circle clockwise from
        // startAngle.
        canvas.drawArc(rect, startAngle, progress * 360, false, progressPaint);

        //绘制剩下的时间
        float t_width = textPaint.measureText(text);
        // Half of ascent plus descent is the offset from the baseline to the glyphs' vertical
        // middle. With ascent -10 and descent 3 it is -3.5, so the baseline sits at radius + 3.5
        // and the text is centered.
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, radius - t_width / 2, radius - baseline, textPaint);

        //绘制小圆
        float currentAngle = progress * 360 + angleOffset;
        // Converts the dot's angle from degrees to radians.
        float r = (float) Math.abs(currentAngle * Math.PI / 180);
        // Angle 0 is measured from the top of the ring, moving clockwise. With radius 100, angle 0
        // gives (100, 0) and angle 90 gives (200, 100) on the right side.
        float x = (float) (Math.sin(r) * radius + radius);
        float y = (float) (radius - Math.cos(r) * radius);

        x = (float) Math.abs(x);
        y = (float) Math.abs(y);

        canvas.drawCircle(x, y, smallCircleRadius, smallCircleStrokePaint);
        // The fill circle is shrunk by the stroke width so it sits inside the outline ring.
        canvas.drawCircle(x, y, smallCircleRadius - smallCircleStrokeWidth, smallCircleFillPaint);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Adds the thicker of the two stroke widths so strokes on the ring's edge are not clipped
        // by the measured size.
        int max = Math.max(trackWidth, progressWidth);

        if (widthMode != MeasureSpec.EXACTLY) {
            // Any non-EXACTLY width is replaced by an exact size of padding plus diameter plus
            // stroke. With radius 100, stroke 3 and no padding, that is 203 px.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft() + radius * 2 + max + getPaddingRight(), MeasureSpec.EXACTLY);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + radius * 2 + max + getPaddingBottom(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further ticks from updating a view that is no longer attached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public interface OnFinishListener {
        /**
         * Called once when the progress animation ends.
         */
        void onFinish2();

    }
}
