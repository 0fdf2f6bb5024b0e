/*
 * Shows a bitmap scaled to fit and centered in imageRect, with a crop rectangle in view
 * coordinates that touch gestures move or resize inside imageRect. layoutImage recomputes both
 * rectangles whenever the bitmap or the view size changes, resetting the crop to the image inset
 * by a tenth on each side. onTouchEvent picks a mode from the down point, and each move passes the
 * delta since the previous event to drag. getCroppedImage maps the crop back to bitmap pixels
 * using the display scale.
 */
package com.ralsato.commonlibrary.carmera.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsato.commonlibrary.carmera.CropperImage;
import com.ralsato.commonlibrary.carmera.utils.Utils;

/**
 * 裁剪视图：图片居中完整显示，上面一个裁剪框。拖框内移动裁剪框，拖四角改变大小。
 * 参考线：0 不显示，1 拖动时显示，2 一直显示。
 */
public class CropImageView extends View {

    /**
     * Touch modes: dragging the whole box, dragging one corner, or no active drag.
     */
    private static final int MOVE = 0, LEFT_TOP = 1, RIGHT_TOP = 2, LEFT_BOTTOM = 3, RIGHT_BOTTOM = 4, NONE = -1;

    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int guidelines = 1;
    private int touchMode = NONE;
    /**
     * Position of the previous touch event, used to compute per-event deltas.
     */
    private float lastX, lastY;
    /**
     * Half-size of each corner's square hit area, 24dp; at density 2 this is 48 px.
     */
    private final float handleRadius;
    /**
     * Smallest crop side allowed while resizing, 40dp; at density 2 this is 80 px.
     */
    private final float minSize;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        minSize = 40 * density;
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    /**
     * 按 EXIF 方向转正后显示
     */
    public void setImageBitmap(Bitmap bitmap, ExifInterface exif) {
        int degrees = 0;
        // Any other EXIF value, such as a flip or an undefined orientation, leaves degrees at 0
        // and the bitmap unrotated.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }
        // The rotated bitmap replaces the input, and the layout and crop are recomputed for its
        // new dimensions.
        setImageBitmap(Utils.rotate(bitmap, degrees));
    }

    /**
     * 裁剪框内的原图部分
     */
    public CropperImage getCroppedImage() {
        CropperImage image = new CropperImage();
        // Without a displayed image, a holder with a null bitmap is returned.
        if (bitmap == null || imageRect.isEmpty()) {
            return image;
        }
        // One factor serves both axes because layout preserves the aspect ratio; for example, a
        // 4000 px wide bitmap shown 1000 px wide gives 4.
        float scale = bitmap.getWidth() / imageRect.width();
        // With scale 4, a crop starting 100 px right of the image's left edge maps to x = 400; the
        // clamp keeps the offset inside the bitmap.
        int x = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        // Width is clamped to the pixels left after x and is at least 1, so createBitmap never
        // reads past the edge; an 800 px crop at scale 4 gives 3200.
        int width = clamp(Math.round(cropRect.width() * scale), 1, bitmap.getWidth() - x);
        int height = clamp(Math.round(cropRect.height() * scale), 1, bitmap.getHeight() - y);
        image.setBitmap(Bitmap.createBitmap(bitmap, x, y, width, height));
        return image;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's size is known only once layout assigns it, so the image is placed again here.
        layoutImage();
    }

    private void layoutImage() {
        // With no bitmap or a zero-sized view both rectangles are emptied, and drawing and touch
        // then ignore the view.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // For a 1080x1920 view and a 4000x3000 bitmap, scale is min(0.27, 0.64) = 0.27, so the
            // image shows at 1080x810 with its top at (1920 - 810) / 2 = 555.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
            cropRect.set(imageRect);
            // In that example the crop starts inset by 108 px horizontally and 81 px vertically on
            // each side.
            cropRect.inset(imageRect.width() / 10, imageRect.height() / 10);
        } else {
            imageRect.setEmpty();
            cropRect.setEmpty();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        // A null source rect draws the whole bitmap scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // The four dim rectangles tile the area outside the crop: top and bottom span the full
        // width, while left and right span only the crop's height, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, linePaint);
        // Mode 2 always draws guidelines; mode 1 draws them only while a drag is active.
        if (guidelines == 2 || (guidelines == 1 && touchMode != NONE)) {
            // Two vertical and two horizontal lines split the crop into thirds.
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            // Returning false lets the down event go to other views when there is nothing to crop.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = handleAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous event, because lastX and lastY are
                // updated after every action.
                drag(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                break;
        }
        // Updating on ACTION_DOWN too makes the first move's delta start from the touch-down
        // point.
        lastX = x;
        lastY = y;
        invalidate();
        // True on a grabbed handle keeps the move events coming; a down outside the crop returns
        // false, so the gesture is not claimed.
        return touchMode != NONE || event.getActionMasked() == MotionEvent.ACTION_UP;
    }

    private int handleAt(float x, float y) {
        // Corners are tested in a fixed order; on a minimum-size crop the 48dp-wide hit boxes
        // overlap over a 40dp side, and the earlier corner wins.
        if (near(x, y, cropRect.left, cropRect.top)) return LEFT_TOP;
        if (near(x, y, cropRect.right, cropRect.top)) return RIGHT_TOP;
        if (near(x, y, cropRect.left, cropRect.bottom)) return LEFT_BOTTOM;
        if (near(x, y, cropRect.right, cropRect.bottom)) return RIGHT_BOTTOM;
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit area is a square, not a circle.
        return Math.abs(x - px) <= handleRadius && Math.abs(y - py) <= handleRadius;
    }

    private void drag(float dx, float dy) {
        switch (touchMode) {
            case MOVE:
                // The delta is clamped so the whole box stays inside the image; for example, with
                // the crop 10 px from the left edge, a dx of -30 becomes -10.
                dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
                dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
                cropRect.offset(dx, dy);
                break;
            case LEFT_TOP:
                // A left edge can go neither past the image edge nor closer than minSize to the
                // right edge; the other corners follow the same rule with their own edges.
                cropRect.left = clamp(cropRect.left + dx, imageRect.left, cropRect.right - minSize);
                cropRect.top = clamp(cropRect.top + dy, imageRect.top, cropRect.bottom - minSize);
                break;
            case RIGHT_TOP:
                cropRect.right = clamp(cropRect.right + dx, cropRect.left + minSize, imageRect.right);
                cropRect.top = clamp(cropRect.top + dy, imageRect.top, cropRect.bottom - minSize);
                break;
            case LEFT_BOTTOM:
                cropRect.left = clamp(cropRect.left + dx, imageRect.left, cropRect.right - minSize);
                cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + minSize, imageRect.bottom);
                break;
            case RIGHT_BOTTOM:
                cropRect.right = clamp(cropRect.right + dx, cropRect.left + minSize, imageRect.right);
                cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + minSize, imageRect.bottom);
                break;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
