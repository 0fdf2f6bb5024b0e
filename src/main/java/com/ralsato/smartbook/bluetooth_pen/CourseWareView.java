/*
 * A View that draws courseWareBitmap on each onDraw, either centered at its own size or scaled to
 * fit the view, into both the display canvas and the canvas field. drawCourseWare paints
 * sourceBitmap into a caller's canvas at the view size times a scale. canvas, both bitmaps,
 * viewWidth and viewHeight are public fields that this class never assigns, so callers must set
 * them before drawing.
 */
package com.ralsato.smartbook.bluetooth_pen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

public class CourseWareView extends View {

    /**
     * Second drawing target for onDraw; it must be set whenever courseWareBitmap is, and
     * getCourseWareBitmap returns null while it is unset.
     */
    public Canvas canvas;
    public Bitmap sourceBitmap;
    public Bitmap courseWareBitmap;

    /**
     * Used instead of the measured size for fitting and centering, so they must match the area
     * meant for the courseware.
     */
    public int viewWidth;
    public int viewHeight;

    public CourseWareView(Context context) {
        super(context);
    }

    public CourseWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawChangedListener(OnDrawChangedListener onDrawChangedListener) {
    }

    public interface OnDrawChangedListener {

    }

    /**
     * Returns null when either the target canvas or the bitmap is missing, even if the bitmap
     * alone exists.
     */
    public Bitmap getCourseWareBitmap() {
        if(canvas==null){
            return null;
        }
        if(courseWareBitmap==null){
            return null;
        }
        return courseWareBitmap;
    }

    /**
     * True draws the bitmap at its own size near the center; false scales it to fit by aspect
     * ratio.
     */
    public boolean centered;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        if (courseWareBitmap != null) {
            if (centered) {
                //可以居中
                int width = courseWareBitmap.getWidth();
                int height = courseWareBitmap.getHeight();
                // Example: view 1000 x 800 and bitmap 600 x 400 give left 200, top 210 and rect
                // (200, 210, 800, 620), 10 px taller than the bitmap.
                int left = (viewWidth - width) / 2;
                int top = (viewHeight - height) / 2 + 10;
                Rect rect2 = new Rect(left, top, width + left, height + top + 10);
                String msg1 = "onDraw canvas width:" + canvas.getWidth();
                String msg3 = "onDraw canvas height:" + canvas.getHeight();
                String msg4 = "onDraw mViewHeight:" + viewHeight;
                String msg5 = "onDraw mViewWidth:" + viewWidth;
                String msg6 = "onDraw mCoursewareBitmap.getWidth():" + courseWareBitmap.getWidth();
                String msg7 = "onDraw mCoursewareBitmap.getHeight():" + courseWareBitmap.getHeight();
                String msg11 = "onDraw rect2:" + rect2.toString();
                canvas.drawBitmap(courseWareBitmap, null, rect2, paint);
                // The same rect is drawn into the canvas field, so that canvas receives what the
                // screen shows in view coordinates.
                this.canvas.drawBitmap(courseWareBitmap, null, rect2, paint);
            } else {
                //判断宽高比
                if (((courseWareBitmap.getWidth() * 1.0 / courseWareBitmap.getHeight()) >
                        (viewWidth * 1.0 / viewHeight))) {
                    //图片比视图宽，按宽度缩放
                    int targetWidth = viewWidth;
                    // A wider bitmap fills the width. Example: 800 x 400 in a 1000 x 1000 view
                    // gives 1000 x 500 with top 250.
                    int targetHeight = targetWidth * courseWareBitmap.getHeight() / courseWareBitmap.getWidth();
                    int top = (viewHeight - targetHeight) / 2;
                    Rect rect1 = new Rect(0, top, targetWidth, targetHeight + top);
                    String msg3 = "onDraw rect1:" + rect1.toString();
                    canvas.drawBitmap(courseWareBitmap, null, rect1, paint);
                    this.canvas.drawBitmap(courseWareBitmap, null, rect1, paint);
                } else {
                    //图片比视图高，按高度缩放
                    int targetHeight = viewHeight;
                    // A taller or equal-ratio bitmap fills the height. Example: 400 x 800 in a
                    // 1000 x 1000 view gives 500 x 1000 with left 250.
                    int targetWidth = targetHeight * courseWareBitmap.getWidth() / courseWareBitmap.getHeight();
                    int left = (viewWidth - targetWidth) / 2;
                    Rect rect2 = new Rect(left, 0, targetWidth + left, targetHeight + 0);
                    String msg1 = "onDraw canvas width:" + canvas.getWidth();
                    String msg3 = "onDraw canvas height:" + canvas.getHeight();
                    String msg4 = "onDraw mViewHeight:" + viewHeight;
                    String msg5 = "onDraw mViewWidth:" + viewWidth;
                    String msg6 = "onDraw mCoursewareBitmap.getWidth():" + courseWareBitmap.getWidth();
                    String msg7 = "onDraw mCoursewareBitmap.getHeight():" + courseWareBitmap.getHeight();
                    String msg11 = "onDraw rect2:" + rect2.toString();
                    canvas.drawBitmap(courseWareBitmap, null, rect2, paint);
                    this.canvas.drawBitmap(courseWareBitmap, null, rect2, paint);
                }
            }
        }

    }

    /**
     * Draws only when courseWareBitmap is non-null, yet it paints sourceBitmap, so sourceBitmap
     * must be set too.
     */
    public void drawCourseWare(Canvas canvas, float scale) {

        if(courseWareBitmap!=null) {

            String wi = "canvas width:" + canvas.getWidth();
            String he = "canvas height:" + canvas.getHeight();

            // Size comes from the view's fields times scale, not from the bitmap, so sourceBitmap
            // is stretched to that rect. Example: 1000 x 800 at scale 1.5 gives 1500 x 1200.
            int newWidth = (int) ((int) (this.viewWidth * scale) + 0.5);
            int newHeight = (int) ((int) (this.viewHeight * scale) + 0.5);

            String newWidthStr = "canvas view newWidth:" + newWidth;
            String newHeightStr = "canvas view newHeight:" + newHeight;

            String msg6 = "canvas bitmap width:" + sourceBitmap.getWidth();
            String msg7 = "canvas bitmap height:" + sourceBitmap.getHeight();

            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();

            // Landscape centers horizontally: a canvas 1920 wide and a width of 1500 give tp =
            // 210. Portrait centers vertically instead.
            if (ApplicationUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int tp = (int)((canvasWidth - newWidth) / 2+0.5);
                Rect rect = new Rect(tp, 0, newWidth + tp, newHeight + 0);
                String re = "canvas rect :" + rect.toString();
                canvas.drawBitmap(sourceBitmap, null, rect, null);
            } else {
                int tp = (canvasHeight - newHeight) / 2;
                Rect rect = new Rect(0, tp, newWidth, newHeight + tp);
                String re = "canvas rect :" + rect.toString();
                canvas.drawBitmap(sourceBitmap, null, rect, null);
            }
        }

    }
}
