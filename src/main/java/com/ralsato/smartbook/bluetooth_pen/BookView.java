/*
 * A RelativeLayout page that zooms by pinch or by zoomIn and zoomOut, settling between 1 and 2.
 * Once it is zoomed past 1, a single finger drags it with ViewDragHelper. onTouchEvent routes
 * touches by the pen mode: PICTURE goes to pictureDrawView, ERASER and LIGHT go to
 * dispatchPenEvent, which moves the rubber or writer overlay, and other touches go to the scale
 * detector, the drag helper or touchEventCallback. The pinch listener and the zoom methods write
 * the shared currentScale and lastScale, and lastScale decides drag capture and bounds the drag
 * clamps. drawRootBitmap paints the stored page bitmap, or plain white, into a caller's canvas.
 */
package com.ralsato.smartbook.bluetooth_pen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.record.camera.CameraView;

import unnamed.ViewScaler;

import androidx.customview.widget.ViewDragHelper;

public class BookView extends RelativeLayout {

    //DragHelper
    public ViewDragHelper dragHelper;
    public ScaleGestureDetector scaleDetector = null;
    /**
     * lastScale is the committed scale that drag capture and clamping read. currentScale is the
     * live value; both start at 1, the page at its size.
     */
    public float lastScale = 1;
    public float currentScale = 1;
    /**
     * Measured size, refreshed in onSizeChanged; the drag clamps read it, so it is 0 until the
     * first layout.
     */
    public int viewWidth;
    public int viewHeight;

    public RubberView rubberView;
    public float rubberRadius = 80; // 橡皮擦视图的直径，半径为其一半
    public boolean rubberEnabled = true;

    public NiteWriterPenView niteWriterPenView;
    public boolean niteWriterEnabled = true;
    public int niteWriterRadius = 100; // 凝写笔的半径 为画笔到中心点的距离

    public NotePenView notePenView;
    public boolean notePenEnabled = true;
    public int notePenRadius = 0; // 笔视图的半径 为画笔到中心点的距离

    //Camera
    public CameraView cameraView;

    //CourseWare
    public CourseWareView courseWareView;

    //Draw
    public NoteDrawView noteDrawView;

    //Picture
    public PictureDrawView pictureDrawView;

    /**
     * Chooses the onTouchEvent branch; the modes handled here are PICTURE, ERASER, LIGHT and, by
     * default, DRAW and anything else.
     */
    public DrawView.PenMode mode = DrawView.PenMode.DRAW;

    /**
     * Drawn by drawRootBitmap; when null, that method fills the canvas white instead.
     */
    public Bitmap rootBitmap;
    public ImageView rootImageView;

    public Paint paint;
    /**
     * Cleared on a second finger down and set again on a pointer up.
     */
    public boolean allowTouch = true;

    /**
     * Turns pinch span changes into currentScale, at 1/1000 of scale per pixel of span, and
     * commits the result to lastScale when the gesture ends.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each call adds to lastScale, which only onScaleEnd updates. Example: lastScale 1,
            // span 400 at start, 600 now gives 1 + 200/1000 = 1.2.
            float preScale = detector.getPreviousSpan();
            float curScale = detector.getCurrentSpan();
            if (curScale < preScale) {
                //缩小情况
                currentScale = lastScale - (preScale - curScale) / 1000;
            } else {
                //放大情况
                currentScale = lastScale + (curScale - preScale) / 1000;
                if (currentScale > 2) {
                    currentScale = 2;
                }
            }
            // Values at or below 0.5 are stored in currentScale but not applied, so the view keeps
            // its last applied scale until the fingers spread again.
            if (currentScale > 0.5) {
                ViewScaler.setScaleX(BookView.this, currentScale);
                ViewScaler.setScaleY(BookView.this, currentScale);
            }
            // Returning false makes ScaleGestureDetector treat the event as unhandled and keep
            // accumulating, so getPreviousSpan stays at the gesture's first span and the
            // difference covers the whole pinch.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Accepting the begin is required for the detector to send onScale and onScaleEnd.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A pinch that ends below 1 snaps back to 1 and re-lays the view at the parent's
            // origin, discarding any drag offset.
            if (currentScale < 1) {
                currentScale = 1;
                ViewScaler.setScaleX(BookView.this, currentScale);
                ViewScaler.setScaleY(BookView.this, currentScale);
                BookView.this.layout(0, 0, getWidth(), getHeight());
            }
            lastScale = currentScale;
            // onTouchEvent ignores single-finger events for 200 ms after this, so a finger left
            // down after a pinch does not start a drag or a callback.
            lastScaleTime=System.currentTimeMillis();
        }
    }

    public final void initViews(Context context) {
        // Drags children of this layout; setParent replaces it with a helper on a parent group.
        dragHelper = ViewDragHelper.create(this, dragCallback);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        initRubberView();
        initNiteWriterPenView();
        initNotePenView();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }


    /**
     * Recreates the helper over parent with the same callback, so drag capture and clamps stay
     * bound to this view's lastScale and size.
     */
    public void setParent(ViewGroup parent) {
        dragHelper = ViewDragHelper.create(parent, dragCallback);
    }

    public BookView(Context context) {
        super(context);
        // Each constructor runs initViews, so the overlays and helpers exist before any touch
        // arrives.
        initViews(context);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    public CourseWareView getCourseWareView() {
        return courseWareView;
    }

    public NoteDrawView getNoteDrawView() {
        return noteDrawView;
    }

    public NotePenView getNotePenView() {
        return notePenView;
    }

    public PictureDrawView getPictureDrawView() {
        return pictureDrawView;
    }

    public Bitmap getRootBitmap() {
        return rootBitmap;
    }

    public ImageView getRootImageView() {
        return rootImageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // Lets the drag helper take over a gesture from child views once it decides to drag.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Caches the size the drag clamps use.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //更新长宽
        viewHeight = this.getMeasuredHeight();
        viewWidth = this.getMeasuredWidth();
    }

    /**
     * Receives single-finger touches while the page is at scale 1 or less, and every ERASER event.
     */
    public TouchEventCallback touchEventCallback;

    /**
     * A pen mode takes priority over gestures: PICTURE and ERASER/LIGHT consume every event before
     * pointer count is checked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == DrawView.PenMode.PICTURE) {
            pictureDrawView.handleTouch(event);
            return true;
        }
        if (mode == DrawView.PenMode.ERASER || mode == DrawView.PenMode.LIGHT) {
            onPenEvent(event);
            return true;
        } else {
            int action = event.getActionMasked();
            // Any event with two or more pointers goes to the pinch detector, and its return value
            // decides whether the gesture continues here.
            if (event.getPointerCount() > 1) {
                // allowTouch blocks single-finger handling from a multi-pointer down until a
                // pointer lifts.
                switch (action) {
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        allowTouch = false;
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        allowTouch = true;
                        break;
                    }
                }
                return scaleDetector.onTouchEvent(event);
            } else {
                // A single finger is handled only if at least 200 ms have passed since the last
                // pinch ended and no extra pointer is still blocking.
                if (System.currentTimeMillis() - lastScaleTime > 200&&allowTouch) {
                    // Above scale 1 the finger drags the page; at 1 the touch goes to
                    // touchEventCallback instead.
                    if (currentScale > 1) {
                        try {
                            dragHelper.processTouchEvent(event);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        if (touchEventCallback != null) {
                            touchEventCallback.onTouch(event);
                        }
                    }
                    return true;
                } else {
                    // Returning false on ACTION_DOWN means this view gets no further events of
                    // that gesture.
                    return false;
                }
            }
        }
    }

    public void setCameraView(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public void setCourseWareView(CourseWareView courseWareView) {
        this.courseWareView = courseWareView;
    }

    public void setMode(DrawView.PenMode mode) {
        this.mode = mode;
    }

    public void setNoteDrawView(NoteDrawView noteDrawView) {
        this.noteDrawView = noteDrawView;
    }

    public void setPictureDrawView(PictureDrawView pictureDrawView) {
        this.pictureDrawView = pictureDrawView;
    }

    public void setRootBitmap(Bitmap rootBitmap) {
        this.rootBitmap = rootBitmap;
    }

    public void setRootImageView(ImageView rootImageView) {
        this.rootImageView = rootImageView;
    }

    /**
     * Time in milliseconds when the last pinch ended; read by the 200 ms guard in onTouchEvent.
     */
    public long lastScaleTime;

    public void setTouchEventCallBack(TouchEventCallback touchEventCallback) {
        this.touchEventCallback = touchEventCallback;
    }

    public interface TouchEventCallback {
        void onTouch(MotionEvent event);
    }

    /**
     * Used for touch events from onTouchEvent, with a threshold of 0.
     */
    public void onPenEvent(MotionEvent event) {
        dispatchPenEvent(event, 0f);
    }

    /**
     * 分发笔事件
     *
     * @param event
     * @param hoverThreshold
     */
    public void dispatchPenEvent(MotionEvent event, float hoverThreshold) {
        final float x = event.getX();
        final float y = event.getY();
        if (mode == DrawView.PenMode.ERASER) {
            boolean isPenDown = false;
            // Only DOWN and MOVE count as pen down. Any other action, such as ACTION_CANCEL or a
            // pointer action whose getAction value carries a pointer index, removes the overlay.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isPenDown = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isPenDown = false;
                    break;
            }
            updateRubberView(x, y, isPenDown);
            // In ERASER mode the event also reaches touchEventCallback, whatever the scale; LIGHT
            // mode does not forward it.
            if (touchEventCallback != null) {
                touchEventCallback.onTouch(event);
            }
        } else if (mode == DrawView.PenMode.LIGHT) {
            boolean isPenDown = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isPenDown = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isPenDown = false;
                    break;
            }
            updateNiteWriterPenView(x, y, isPenDown);
        }
    }

    /**
     * 刷新凝写笔画笔
     *
     * @param x
     * @param y
     * @param isPenDown 是否落笔。落笔时添加画笔，否则移除画笔
     */
    public final void updateNiteWriterPenView(float x, float y, boolean isPenDown) {
        if (!niteWriterEnabled) return;
        if (isPenDown) {
            // A null tag means the overlay is not a child yet; the tag makes add and remove happen
            // once per press.
            if (niteWriterPenView.getTag() == null) {
                niteWriterPenView.setTag(true);
                this.addView(niteWriterPenView);
            }
            // Offsets by the radius so the touch sits niteWriterRadius pixels right and below the
            // view's corner. Example: x 300 gives setX(200).
            niteWriterPenView.setX(x - niteWriterRadius);
            niteWriterPenView.setY(y - niteWriterRadius);
        } else {
            if (niteWriterPenView.getTag() != null) {
                this.removeView(niteWriterPenView);
                niteWriterPenView.setTag(null);
            }
        }
    }

    /**
     * 更新橡皮擦的显示状态和位置
     *
     * @param x
     * @param y
     * @param isPenDown 是否落笔。落笔时添加橡皮擦，否则移除橡皮擦
     */
    public final void updateRubberView(float x, float y, boolean isPenDown) {
        if (!rubberEnabled) return;
        // A non-positive rubberRadius hides the eraser even while the pen is down.
        if (rubberRadius > 0 && isPenDown) {
            if (rubberView.getTag() == null) {
                rubberView.setTag(true);
                // The radius is passed only when the view is added, so changing rubberRadius while
                // it is shown moves the offset but not the drawn size.
                rubberView.setRadius(rubberRadius / 2);
                this.addView(rubberView);
            }
            // Centers the eraser on the touch. Example: rubberRadius 80 at (300, 200) places the
            // view at (260, 160).
            rubberView.setX(x - rubberRadius / 2);
            rubberView.setY(y - rubberRadius / 2);
        } else {
            if (rubberView.getTag() != null) {
                this.removeView(rubberView);
                rubberView.setTag(null);
            }
        }
    }

    /**
     * 刷新笔的显示状态和位置
     *
     * @param x
     * @param y
     * @param isHoverMode 是否悬浮模式
     */
    public synchronized void updateNotePenView(float x, float y, boolean isHoverMode) {
        if (!notePenEnabled) return;
        // Added on first use and never removed by this class, unlike the eraser and writer
        // overlays.
        if (notePenView.getTag() == null) {
            notePenView.setTag(true);
            this.addView(notePenView);
        }
        String s = "refreshNotePenView x=" + x + "  y=" + y + "   isHoverMode=" + isHoverMode;
        notePenView.setHoverMode(isHoverMode);
        notePenView.invalidate();
        // With notePenRadius 0 the view's top-left corner sits exactly on (x, y).
        notePenView.setX(x - notePenRadius);
        notePenView.setY(y - notePenRadius);
    }

    public final void initRubberView() {
        rubberView = new RubberView(getContext());
    }

    public final void initNiteWriterPenView() {
        niteWriterPenView = new NiteWriterPenView(getContext());
    }

    public final void initNotePenView() {
        notePenView = new NotePenView(getContext());
    }

    //DragHelper
    public ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Drags are captured only after a scale above 1 has been committed to lastScale, not
            // during a live pinch.
            return lastScale > 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Bounds left to plus or minus half the extra width the scale adds. Example: viewWidth
            // 1000 and lastScale 1.5 keep left within -250 to 250.
            if (left < (viewWidth - viewWidth * lastScale) / 2) {
                left = (int) (viewWidth - viewWidth * lastScale) / 2;
            }
            if (left > (viewWidth * lastScale - viewWidth) / 2) {
                left = (int) (viewWidth * lastScale - viewWidth) / 2;
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same bound vertically: viewHeight 800 and lastScale 1.5 keep top within -200 to 200.
            if (top < (viewHeight - viewHeight * lastScale) / 2) {
                top = (int) (viewHeight - viewHeight * lastScale) / 2;
            }
            if (top > (viewHeight * lastScale - viewHeight) / 2) {
                top = (int) (viewHeight * lastScale - viewHeight) / 2;
            }
            return top;
        }
    };

    /**
     * Steps by 0.1 up to 2 and commits at once to lastScale, without touching lastScaleTime.
     */
    public void zoomIn() {
        currentScale += 0.1;
        if (currentScale > 2) {
            currentScale = 2;
            ViewScaler.setScaleX(BookView.this, currentScale);
            ViewScaler.setScaleY(BookView.this, currentScale);
            // At the cap the view is re-laid at the parent's origin, dropping any drag offset.
            BookView.this.layout(0, 0, getWidth(), getHeight());
        } else {
            ViewScaler.setScaleX(BookView.this, currentScale);
            ViewScaler.setScaleY(BookView.this, currentScale);
        }
        lastScale = currentScale;
    }

    public void zoomOut() {
        currentScale -= 0.1;
        // Reaching 1 clamps there and re-lays at the origin, since dragging is disabled at scale 1
        // and could not move the page back.
        if (currentScale <= 1) {
            currentScale = 1;
            ViewScaler.setScaleX(BookView.this, currentScale);
            ViewScaler.setScaleY(BookView.this, currentScale);
            BookView.this.layout(0, 0, getWidth(), getHeight());
        } else {
            ViewScaler.setScaleX(BookView.this, currentScale);
            ViewScaler.setScaleY(BookView.this, currentScale);
        }
        lastScale = currentScale;
    }

    public void resetScale() {
        // Exact comparison: a scale already at 1 keeps its current layout and nothing is re-laid.
        if (currentScale == 1) {
            return;
        }
        currentScale = 1;
        lastScale = currentScale;
        ViewScaler.setScaleX(BookView.this, currentScale);
        ViewScaler.setScaleY(BookView.this, currentScale);
        BookView.this.layout(0, 0, getWidth(), getHeight());
    }

    public void drawRootBitmap(Canvas canvas, float scale, ImageView bitmap) {

        String wi = "canvas width:" + canvas.getWidth();
        String he = "canvas height:" + canvas.getHeight();

        // Target size is the ImageView's size times scale, truncated to int. Example: 1200 x 900
        // at scale 1 gives 1200 x 900.
        int newWidth = (int) ((int) (bitmap.getWidth() * scale) + 0.5);
        int newHeight = (int) ((int) (bitmap.getHeight() * scale) + 0.5);

        String newWidthStr = "canvas view newWidth:" + newWidth;
        String newHeightStr = "canvas view newHeight:" + newHeight;

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // Orientation comes from the application's configuration. Landscape centers the page
        // horizontally: a canvas 1920 wide and a page 1200 wide give tp = 360 and rect 360 to
        // 1560.
        if (ApplicationUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int tp = (canvasWidth - newWidth) / 2;
            Rect rect = new Rect(tp, 0, newWidth + tp, newHeight + 0);
            String re = "canvas rect :" + rect.toString();
            Bitmap backgroundBitmap = getRootBitmap();
            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, null, rect, paint);
            }else {
                // Without a root bitmap the whole canvas is filled white, not just the page rect.
                canvas.drawColor(Color.rgb(255, 255, 255));
            }
        } else {
            // Portrait centers vertically instead: a canvas 1600 high and a page 900 high give tp
            // = 350.
            int tp = (canvasHeight - newHeight) / 2;
            Rect rect = new Rect(0, tp, newWidth, newHeight + tp);
            String re = "canvas rect :" + rect.toString();
            Bitmap backgroundBitmap = getRootBitmap();
            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, null, rect, paint);
            }else {
                canvas.drawColor(Color.rgb(255, 255, 255));
            }
        }
    }
}
