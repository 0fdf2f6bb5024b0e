/*
 * Lets the user place inserted pictures over an optional template and base picture, move, scale,
 * rotate and select them by touch, and export the result as bitmaps. Each inserted picture is an
 * ImageTransform holding its bitmap, source rect and matrix. The list in sketchData is drawn in
 * order, so its last entry is on top, and a record chosen as the selection is moved there.
 * handleTouch sets touchMode on down events and then, on moves, translates the selection, scales
 * and rotates it from a handle, or pinch-scales it. Handle hit areas sit where drawHandles last
 * drew them, so a selection must be drawn before its handles can be hit.
 */
package com.ralsato.smartbook.bluetooth_pen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ralsato.commonlibrary.UI.statusBar.NotchPhoneUtils;
import com.ralsato.commonlibrary.imagecompress.ImageUtil;
import com.ralsato.commonlibrary.system.ScreenUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;

import java.io.File;
import java.util.Iterator;

import unnamed.BitmapUtils;
import unnamed.ImageTransform;
import unnamed.ItemHolder;

public class PictureDrawView extends View {
    public Bitmap copyMarkBitmap;//拷贝按钮bitmap
    public Bitmap deleteMarkBitmap;//删除按钮bitmap
    public Bitmap rotateMarkBitmap;//旋转按钮bitmap
    public Bitmap resetMarkBitmap;//复原按钮bitmap
    public RectF deleteMarkRect;
    public RectF resetMarkRect;
    public ItemHolder sketchData;
    /**
     * Static, so every instance shares it. The drawing methods overwrite it with the selected
     * record's maxScale, so upper scale limits follow the last drawn selection.
     */
    public static float maxScaleRatio = 4f;
    /**
     * Lower bound, as a fraction of a record's unscaled diagonal; handle scaling and pinch scaling
     * stop shrinking a record at this bound.
     */
    public static float minScaleRatio = 0.2f;
    /**
     * init sets this to 20dp in pixels, and scaling stops shrinking once the measured size falls
     * below it. It is static, so the last view to initialise sets it for all views.
     */
    public static float minRecordSize = 0;//单位像素，
    public Bitmap insertedBitmap;
    public ImageTransform currentRecord;
    public PictureDrawView.DrawChangedListener drawChangedListener;
    /**
     * 1 drags the selected record, 2 pinch-scales it, 3 scales and rotates it from the corner
     * handle, and 0 ignores moves. It is set on pointer down and in the hit tests.
     */
    public int touchMode;//touch模式
    /**
     * handleTouch divides touch coordinates by this, and they are multiplied back wherever record
     * geometry is hit or transformed.
     */
    public int viewScale = 1;
    public float lastX;
    public float lastY;
    public float currentX;
    public float currentY;
    public float touchUpX;
    public float touchUpY;
    public Context context;
    public Paint paint;
    public String picturePath;
    public Bitmap drawBitmap;
    public Canvas drawCanvas;
    public Bitmap basePicture;
    public Bitmap templatePicture;
    /**
     * True once a picture has been inserted. getPictureBitmap returns null while this is false and
     * there is no base picture.
     */
    public boolean hasUserBitmap;
    public int viewWidth;
    public int viewHeight;
    public Paint outlinePaint;
    public ScaleGestureDetector scaleDetector = null;
    public DrawView.PenMode mode = DrawView.PenMode.PICTURE;
    public float downX;
    public float downY;
    public int[] locationInWindow = new int[2];

    /**
     * width and height set the size of the offscreen and exported bitmaps and of the stretched
     * background pictures, whatever size the view is laid out at.
     */
    public PictureDrawView(Context context, int width, int height) {
        super(context);
        copyMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mark_copy);
        deleteMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mark_delete);
        rotateMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mark_rotate);
        resetMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mark_reset);
        new RectF(0, 0, copyMarkBitmap.getWidth(), copyMarkBitmap.getHeight());
        // The delete and reset rects start at the origin, sized to their bitmaps. drawHandles
        // moves them onto the selected record's corners, and hitHandle tests against them.
        deleteMarkRect = new RectF(0, 0, deleteMarkBitmap.getWidth(), deleteMarkBitmap.getHeight());
        resetMarkRect = new RectF(0, 0, resetMarkBitmap.getWidth(), resetMarkBitmap.getHeight());
        new RectF(0, 0, rotateMarkBitmap.getWidth(), rotateMarkBitmap.getHeight());
        hasUserBitmap = false;
        touchMode = 1;
        this.context = context;
        viewWidth = width;
        viewHeight = height;
        this.init();
    }

    /**
     * Builds the offscreen drawBitmap at viewWidth x viewHeight, so both must be positive or
     * Bitmap.createBitmap throws. The pinch listener passes every scale step to scaleRecord and
     * accepts every gesture.
     */
    public final void init() {
        setSketchData(new ItemHolder());
        this.paint = new Paint(4);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        new Path();
        this.drawBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        this.drawCanvas = new Canvas();
        this.drawCanvas.setBitmap(this.drawBitmap);
        this.outlinePaint = new Paint();
        this.outlinePaint.setColor(Color.GRAY);
        this.outlinePaint.setStrokeWidth((float) ScreenUtils.dip2px(this.context, 0.8F));
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        minRecordSize = (float) ScreenUtils.dip2px(this.context, 20.0F);
        this.scaleDetector = new ScaleGestureDetector(this.context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PictureDrawView.this.scaleRecord(detector);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
        this.invalidate();
    }

    /**
     * A null decode and any exception both end in insertBitmap(null), which shows an error toast
     * instead of adding a record.
     */
    public void insertBitmapFromUri(Uri uri) {
        try {
            Bitmap bitmap = BitmapUtils.loadBitmap(this.context, uri);
            this.insertedBitmap = bitmap;
            if (this.insertedBitmap != null) {
                this.insertBitmap(this.insertedBitmap);
            } else {
                String log = "insertBitmap from Uri failed and Uri " + uri.getPath();
                this.insertBitmap((Bitmap) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.insertBitmap((Bitmap) null);
        }

    }

    /**
     * Replacing the holder also drops the selection, so currentRecord never points into an old
     * list.
     */
    public void setSketchData(ItemHolder data) {
        this.sketchData = data;
        this.currentRecord = null;
    }

    public void setMode(DrawView.PenMode mode) {
        this.mode = mode;
    }

    /**
     * Only an existing regular file replaces basePicture, stretched to viewWidth x viewHeight;
     * otherwise the previous base picture stays. No redraw is requested here.
     */
    public void setPicture(String path) {
        this.picturePath = path;
        if (!TextUtils.isEmpty(this.picturePath)) {
            File picFile = new File(path);
            if (picFile.exists() && picFile.isFile()) {
                String log = "basePicture :" + path;
                Bitmap bitmap = ImageUtil.getBitmap(path);
                if (null != bitmap) {
                    basePicture = Bitmap.createScaledBitmap(bitmap, viewWidth, viewHeight, true);
                }
            }
        }
    }

    public void setOnDrawChangedListener(PictureDrawView.DrawChangedListener listener) {
        this.drawChangedListener = listener;
    }

    /**
     * Returns false outside PICTURE mode, so the event can be handled elsewhere. The masked
     * actions follow MotionEvent: 0 is down, 1 up, 2 move and 5 a further pointer down. All other
     * actions are ignored but still consume the event.
     */
    public boolean handleTouch(MotionEvent event) {
        if (this.mode != DrawView.PenMode.PICTURE) {
            return false;
        }
        getLocationInWindow(this.locationInWindow);
        String log0 = "location: x=" + this.locationInWindow[0] + "  y=" + this.locationInWindow[1];
        log0 = "event : getRawX=" + event.getRawX() + "  getRawY=" + event.getRawY();
        log0 = "event : getX=" + event.getX() + "  getY=" + event.getY();
        // Stored in unscaled units. For example, with viewScale 2 a touch at x=600 becomes 300 and
        // is multiplied back to 600 before hit testing.
        this.currentX = event.getX() / (float) this.viewScale;
        this.currentY = event.getY() / (float) this.viewScale;
        int handler = event.getToolType(0);
        float x;
        switch (event.getAction() & 255) {
            case 0:
                this.onTouchDown();
                this.invalidate();
                break;
            case 1:
                this.onTouchUp();
                this.invalidate();
                break;
            case 2:
                this.onTouchMove(event);
                this.invalidate();
            case 3:
            case 4:
            default:
                break;
            case 5:
                x = this.spanBetweenPointers(event);
                // A second finger more than 10px from the first turns a drag into a pinch, so
                // later moves go to the ScaleGestureDetector.
                if (this.touchMode == 1 && x > 10.0F) {
                    this.touchMode = 2;
                }
        }

        // Set here as well as in onTouchMove, so down and pointer-down events also set the
        // reference point for the next move delta.
        this.lastX = this.currentX;
        this.lastY = this.currentY;
        return true;
    }

    /**
     * Chooses the touch mode for a new gesture by trying, in order, a handle of the selected
     * record, the selected record itself, then any record from the top down. Handles come first
     * because they can lie outside the record and must take priority over it.
     */
    public void onTouchDown() {
        DisplayMetrics dm;
        int notchHeight;
        dm = getResources().getDisplayMetrics();
        notchHeight = NotchPhoneUtils.getNotchHeight((Activity) this.context);
        this.downX = this.currentX;
        this.downY = this.currentY;
        float[] c;
        // Subtracts half the screen length left over after the view and the notch, along the long
        // axis. Portrait example: heightPixels 2000, viewHeight 1600 and notch 80 give
        // (2000-1600-80)/2 = 160, so a touch at y=500 is tested at y=340. In landscape the offset
        // comes from widthPixels and is taken from x.
        if (ApplicationUtils
                .getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            int heightPixels = dm.widthPixels;
            int centerY = (heightPixels - viewWidth - notchHeight) / 2;
            c = new float[]{this.downX - centerY, this.downY};
            c[0] *= (float) this.viewScale;
            c[1] *= (float) this.viewScale;
        } else {
            // 竖屏
            int heightPixels = dm.heightPixels;
            int centerY = (heightPixels - viewHeight - notchHeight) / 2;
            c = new float[]{this.downX, this.downY - centerY};
            c[0] *= (float) this.viewScale;
            c[1] *= (float) this.viewScale;
        }

        // hitHandle tests against the handle rects from the last draw and sets touchMode itself
        // when it hits.
        if (this.currentRecord != null && this.hitHandle(c)) {
            return;
        }
        if (this.hitRecord(this.currentRecord, c)) {
            this.touchMode = 1;
            return;
        }
        // Tapping outside the selected record reports onRecordMoved before the selection is
        // checked again.
        if (this.drawChangedListener != null) {
            if (this.currentRecord != null) {
                this.drawChangedListener.onRecordMoved();
            }
        }

        this.selectRecordAt(c);
    }

    /**
     * Scans from the end of the list because later records are drawn on top, so where records
     * overlap the visible one wins. A hit is moved to the top and dragged. A miss sets mode 0 but
     * keeps the current selection.
     */
    public void selectRecordAt(float[] coordinate) {
        ImageTransform tmpRecord = null;

        for (int i = this.sketchData.items.size() - 1; i >= 0; --i) {
            ImageTransform candidate = this.sketchData.items.get(i);
            if (this.hitRecord(candidate, coordinate)) {
                tmpRecord = candidate;
                break;
            }
        }

        if (tmpRecord != null) {
            this.setCurPhotoRecord(tmpRecord);
            this.touchMode = 1;
        } else {
            this.touchMode = 0;
        }

    }

    /**
     * Maps the view point back through the inverse matrix into bitmap coordinates and tests it
     * against the unrotated source rect. This way rotated and scaled records are hit exactly on
     * the area where they are drawn.
     */
    public boolean hitRecord(ImageTransform record, float[] coordinate) {
        if (null != record) {
            float[] srcCoord = new float[2];
            Matrix m = new Matrix();
            record.matrix.invert(m);
            m.mapPoints(srcCoord, coordinate);
            return record.rect.contains(srcCoord[0], srcCoord[1]);
        } else {
            return false;
        }
    }

    /**
     * Each hit area is the handle rect grown by half its width on every side, so a 40px handle
     * gives an 80x80 target. The reset/rotate handle is tested first and enters mode 3. The delete
     * handle sets mode 0 and calls onBaseSelected; it removes nothing itself.
     */
    public boolean hitHandle(float[] coordinate) {
        RectF rotate = new RectF(this.resetMarkRect);
        float widthOffset = (rotate.right - rotate.left) / 2.0F;
        rotate.left -= widthOffset;
        rotate.right += widthOffset;
        rotate.top -= widthOffset;
        rotate.bottom += widthOffset;
        if (rotate.contains(coordinate[0], (int) coordinate[1])) {
            this.touchMode = 3;
            return true;
        } else {
            RectF delete = new RectF(this.deleteMarkRect);
            widthOffset = (delete.right - delete.left) / 2.0F;
            delete.left -= widthOffset;
            delete.right += widthOffset;
            delete.top -= widthOffset;
            delete.bottom += widthOffset;
            if (delete.contains(coordinate[0], (int) coordinate[1])) {
                this.touchMode = 0;
                if (this.drawChangedListener != null) {
                    this.drawChangedListener.onBaseSelected();
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Drives the corner handle. It first scales the record so its half-diagonal matches the
     * finger's distance from its center. It then rotates the record by the angle the finger swept
     * around that center since the last event. Touch points get the same screen offset as in
     * onTouchDown, held in the vector rc.
     */
    public void transformRecord(ImageTransform record) {
        float[] nodePoints = this.computeRecordPoints(record);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int notchHeight = NotchPhoneUtils.getNotchHeight((Activity) this.context);
        int centerY;
        float[] rc;
        if (ApplicationUtils
                .getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            centerY = (dm.widthPixels - viewWidth - notchHeight) / 2;
            rc = new float[]{centerY, 0};
        } else {
            // 竖屏
            centerY = (dm.heightPixels - viewHeight - notchHeight) / 2;
            rc = new float[]{0, centerY};
        }

        float centerX = this.currentX - rc[0];
        float centerXX = this.currentY - rc[1];
        // hf is the finger's distance from the mapped center, nodeLineLength is the current
        // half-diagonal, and recordRectLineLength is the unscaled diagonal.
        float hf = (float) Math.sqrt(Math.pow((double) (centerX * (float) this.viewScale - nodePoints[8]), 2.0D) + Math.pow((double) (centerXX * (float) this.viewScale - nodePoints[9]), 2.0D));
        float nodeLineLength = (float) Math.sqrt(Math.pow((double) (nodePoints[4] - nodePoints[0]), 2.0D) + Math.pow((double) (nodePoints[5] - nodePoints[1]), 2.0D)) / 2.0F;
        double recordRectLineLength = Math.sqrt(Math.pow((double) record.rect.width(), 2.0D) + Math.pow((double) record.rect.height(), 2.0D));
        double scale1;
        // Scales only while hf is at least minRecordSize and lies between half the unscaled
        // diagonal times minScaleRatio and times maxScaleRatio. Example: a 300x400 bitmap has
        // diagonal 500, so with 0.2 and 4 the allowed range is 50 to 1000. A current half-diagonal
        // of 250 with hf 300 scales by 1.2 about the center.
        if (!((double) hf < recordRectLineLength / 2.0D * (double) minScaleRatio) && hf >= minRecordSize && !((double) hf > recordRectLineLength / 2.0D * (double) maxScaleRatio)) {
            scale1 = new Double((double) (hf / nodeLineLength));
            record.matrix.postScale((float) scale1, (float) scale1, nodePoints[8], nodePoints[9]);
        }

        PointF newVector = new PointF();
        PointF oldVector = new PointF();
        // newVector runs from the center to the previous point and oldVector to the current one,
        // both in scaled view units.
        newVector.set((this.lastX - rc[0]) * (float) this.viewScale - nodePoints[8], (this.lastY - rc[1]) * (float) this.viewScale - nodePoints[9]);
        oldVector.set((this.currentX - rc[0]) * (float) this.viewScale - nodePoints[8], (this.currentY - rc[1]) * (float) this.viewScale - nodePoints[9]);
        double newVectorLength = this.vectorLength(newVector);
        double oldVectorLength = this.vectorLength(oldVector);
        // A point on the center has no direction, so no rotation is applied.
        if (newVectorLength == 0.0D || oldVectorLength == 0.0D) {
            return;
        }
        double cos = (double) (newVector.x * oldVector.x + newVector.y * oldVector.y) / (newVectorLength * oldVectorLength);
        // Float rounding can push the cosine just outside [-1, 1], where acos would return NaN.
        if (cos > 1.0D) {
            cos = 1.0D;
        } else if (cos < -1.0D) {
            cos = -1.0D;
        }

        // acos gives only the size of the angle, from 0 to 180 degrees; the sign is chosen below.
        double angle = Math.acos(cos) * 180.0D / Math.PI;
        newVector.x = (float) ((double) newVector.x / newVectorLength);
        newVector.y = (float) ((double) newVector.y / newVectorLength);
        oldVector.x = (float) ((double) oldVector.x / oldVectorLength);
        oldVector.y = (float) ((double) oldVector.y / oldVectorLength);
        // n is oldVector turned by a right angle. The sign of newVector·n shows which side of the
        // current point the previous one lay on. Example: previous (1,0) and current (0,1) give
        // cos 0 and an angle of 90. Then n=(1,0) and the dot product is 1, so postRotate(+90)
        // runs, a clockwise turn on screen.
        PointF n = new PointF(oldVector.y, -oldVector.x);

        scale1 = new Double(newVector.x * n.x + newVector.y * n.y > 0f ? angle : -angle);
        record.matrix.postRotate((float) (scale1), nodePoints[8], nodePoints[9]);
    }

    public double vectorLength(PointF pPoint) {
        return Math.sqrt((double) (pPoint.x * pPoint.x + pPoint.y * pPoint.y));
    }

    /**
     * Offsets are truncated to whole pixels before the selected record is translated.
     * currentRecord must be non-null.
     */
    public void translateRecord(float dx, float dy) {
        this.currentRecord.matrix.postTranslate((int) dx, (int) dy);
    }

    /**
     * Decodes the file and inserts it. A failed decode reaches insertBitmap as null and shows the
     * error toast.
     */
    public void insertBitmapFromPath(String bitmapPath) {
        this.insertedBitmap = ImageUtil.getBitmap(bitmapPath);
        String log = "insertBitmap from  String" + bitmapPath;
        this.insertBitmap(this.insertedBitmap);
    }

    /**
     * A valid bitmap becomes a new selected record on top of the others, and the flag records that
     * the user added a picture.
     */
    public void insertBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            this.setCurPhotoRecord(this.createRecord(bitmap));
            hasUserBitmap = true;
        } else {
            ToastUtils.showToast(this.context, "图片文件路径有误！");
        }

    }

    /**
     * Centers the bitmap in the view at its natural size using the laid-out size, so a view not
     * yet measured centers it on the origin. Example: a 1080x1920 view and a 400x300 bitmap
     * translate by (340, 810).
     */
    public ImageTransform createRecord(Bitmap bitmap) {
        ImageTransform record = new ImageTransform();
        record.bitmap = bitmap;
        record.rect = new RectF(0.0F, 0.0F, (float) record.bitmap.getWidth(), (float) record.bitmap.getHeight());
        record.maxScale = this.computeFitScale(record.rect);
        record.matrix = new Matrix();
        record.matrix.postTranslate((float) (this.getWidth() / 2 - bitmap.getWidth() / 2), (float) (this.getHeight() / 2 - bitmap.getHeight() / 2));
        return record;
    }

    /**
     * The ratio of the view's longer side to the image's longer side, stored as the record's
     * maxScale. For example, a 1080x1920 view and a 960x640 image give 1920/960 = 2.
     */
    public float computeFitScale(RectF rect) {
        float maxBorder = (float) Math.max(this.getWidth(), this.getHeight());
        float maxImage = Math.max(rect.width(), rect.height());
        return maxBorder / maxImage;
    }

    /**
     * Removing before adding moves an existing record to the top instead of listing it twice.
     * Passing null appends a single null entry, which the drawing loops and deleteCurrentRecord
     * skip.
     */
    public void setCurPhotoRecord(ImageTransform record) {
        this.sketchData.items.remove(record);
        this.sketchData.items.add(record);
        this.currentRecord = record;
        this.invalidate();
    }

    /**
     * Renders the base picture and records at full view size, including the selected record's
     * outline and handles. The template is not drawn.
     */
    public final Bitmap buildPictureBitmap() {
        Bitmap bitmap1 = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        this.drawBasePicture(canvas1);
        this.drawRecordsFinal(canvas1);
        return bitmap1;
    }

    /**
     * -1 means no template and leaves the current one in place.
     */
    public void setTemplatePicture(int resId) {
        if (resId == -1) {
            return;
        }
        this.templatePicture = ImageUtil.decodeSampledBitmapFromResource(this.context.getResources(), resId, this.viewWidth, this.viewHeight);
        this.invalidate();
    }

    public final void drawBasePicture(Canvas canvas) {
        if (null != this.basePicture) {
            Rect dest = new Rect(0, 0, this.viewWidth, this.viewHeight);
            canvas.drawBitmap(this.basePicture, null, dest, null);
        }
    }

    /**
     * Frees the offscreen bitmap and drops the paint and canvas. Afterwards getPictureBitmap
     * returns null and clearAll does nothing.
     */
    public void release() {
        if (null != this.drawBitmap && !this.drawBitmap.isRecycled()) {
            this.drawBitmap.recycle();
            this.drawBitmap = null;
        }

        this.paint = null;
        this.drawCanvas = null;
    }

    /**
     * Returns null after release, or while there is neither an inserted picture nor a base
     * picture.
     */
    public Bitmap getPictureBitmap() {
        if (null == this.drawCanvas) {
            return null;
        } else if (null == this.drawBitmap) {
            return null;
        } else if (!this.hasUserBitmap && this.basePicture == null) {
            return null;
        } else {
            return this.buildPictureBitmap();
        }
    }

    public Bitmap getResultBitmap() {
        return this.composeResult((Bitmap) null);
    }

    /**
     * scaleBitmap recycles the full result, and only the copy that fits a 200dp square is
     * returned.
     */
    public Bitmap getThumbnailResultBitmap() {
        Bitmap bitmap = this.getResultBitmap();
        return this.scaleBitmap(bitmap, true, (int) ScreenUtils.dip2px(context, 200), (int) ScreenUtils.dip2px(context, 200));
    }

    /**
     * Draws the same layers as composeResult but at full size and unscaled. The filter adds the
     * anti-alias and bitmap-filter flags (1|2) to every draw.
     */
    public Bitmap getResultBitmapFromCanvas() {
        Bitmap bitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        this.drawBackground(canvas);
        this.drawRecordsToCache(canvas, false);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Draws the background and records without selection marks, optionally overlays pictureBitmap
     * at the origin, then fits the result into two thirds of the view size. Example: a 1080x1920
     * view gives bounds of 720x1280 and a scale of 2/3. The full-size intermediate is recycled.
     */
    public Bitmap composeResult(Bitmap pictureBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.drawBackground(canvas);
        this.drawRecordsToCache(canvas, false);
        if (null != pictureBitmap) {
            canvas.drawBitmap(pictureBitmap, 0.0F, 0.0F, null);
        }

        canvas.save();
        canvas.restore();
        return this.scaleBitmap(bitmap, true, this.viewHeight * 2 / 3, this.viewWidth * 2 / 3);
    }

    /**
     * Fits the bitmap inside decideWidth × decideHeight and keeps the aspect ratio. Example:
     * 1080x1920 into 720x1280 scales by 2/3. With recycleSource true the source is recycled, so callers
     * must not touch it afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, boolean recycleSource, int decideHeight, int decideWidth) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHight = bitmap.getHeight();
        float widthRatio = (float) decideWidth / (float) bitmapWidth;
        float heightRatio = (float) decideHeight / (float) bitmapHight;
        float scale = Math.min(widthRatio, heightRatio);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHight, matrix, true);
        if (recycleSource)
            bitmap.recycle();
        return result;
    }

    /**
     * The template is drawn first and the base picture over it, both stretched to the view size.
     * With neither, drawColor(0) blends a fully transparent color and leaves the canvas unchanged.
     */
    public void drawBackground(Canvas canvas) {
        boolean isTransparent = this.templatePicture == null && this.basePicture == null;
        if (isTransparent) {
            canvas.drawColor(0);
        } else {
            Rect dest;
            if (null != this.templatePicture) {
                dest = new Rect(0, 0, this.viewWidth, this.viewHeight);
                canvas.drawBitmap(this.templatePicture, null, dest, null);
            }

            if (null != this.basePicture) {
                dest = new Rect(0, 0, this.viewWidth, this.viewHeight);
                canvas.drawBitmap(this.basePicture, null, dest, null);
            }
        }

    }

    /**
     * Draws records in list order so the last is on top, then the selection's outline and handles.
     * Reading the selection here also sets the static maxScaleRatio that later scaling uses.
     */
    public final void drawRecordsFinal(Canvas canvas) {
        if (null != this.sketchData) {
            Iterator<ImageTransform> rect = this.sketchData.items.iterator();

            while (rect.hasNext()) {
                ImageTransform matrix = rect.next();
                if (matrix != null) {
                    String nodesPoints = "drawRecord" + matrix.bitmap.toString();
                    canvas.drawBitmap(matrix.bitmap, matrix.matrix, null);
                }
            }

            if (null != this.currentRecord) {
                this.maxScaleRatio = this.currentRecord.maxScale;
                float[] recordPoints = this.computeRecordPoints(this.currentRecord);
                this.drawOutline(canvas, recordPoints);
                this.drawHandles(canvas, recordPoints);
            }
        }

    }

    /**
     * Does the same as drawRecordsFinal. drawScaled uses it for the scaled copy, so handles appear
     * there too.
     */
    public final void drawRecords(Canvas canvas) {
        if (null != this.sketchData) {
            Iterator<ImageTransform> rect = this.sketchData.items.iterator();

            while (rect.hasNext()) {
                ImageTransform matrix = rect.next();
                if (matrix != null) {
                    String nodesPoints = "drawRecord" + matrix.bitmap.toString();
                    canvas.drawBitmap(matrix.bitmap, matrix.matrix, null);
                }
            }

            if (null != this.currentRecord) {
                this.maxScaleRatio = this.currentRecord.maxScale;
                float[] recordPoints = this.computeRecordPoints(this.currentRecord);
                this.drawOutline(canvas, recordPoints);
                this.drawHandles(canvas, recordPoints);
            }
        }

    }

    /**
     * Draws each record both onto the given canvas and onto the offscreen drawBitmap, which only
     * clearAll clears. Selection marks go only to the given canvas and only when isDrawHandle is
     * true, which is also the only time the handle hit areas move.
     */
    public void drawRecordsToCache(Canvas canvas, boolean isDrawHandle) {
        if (null != this.sketchData) {
            Iterator<ImageTransform> rect = this.sketchData.items.iterator();

            while (rect.hasNext()) {
                ImageTransform matrix = rect.next();
                if (matrix != null) {
                    String nodesPoints = "drawRecord" + matrix.bitmap.toString();
                    canvas.drawBitmap(matrix.bitmap, matrix.matrix, null);
                    this.drawCanvas.drawBitmap(matrix.bitmap, matrix.matrix, null);
                }
            }

            if (isDrawHandle && null != this.currentRecord) {
                this.maxScaleRatio = this.currentRecord.maxScale;
                float[] recordPoints = this.computeRecordPoints(this.currentRecord);
                this.drawOutline(canvas, recordPoints);
                this.drawHandles(canvas, recordPoints);
            }
        }

    }


    /**
     * Mode 1 moves the record by the finger's delta, scaled back to view units. Mode 3 hands over
     * to transformRecord, and mode 2 feeds the event to the pinch detector. Without a selection
     * the event only updates the reference point.
     */
    public void onTouchMove(MotionEvent event) {
        if (this.currentRecord != null) {
            if (this.touchMode == 1) {
                this.translateRecord((this.currentX - this.lastX) * (float) this.viewScale, (this.currentY - this.lastY) * (float) this.viewScale);
            } else if (this.touchMode == 3) {
                this.transformRecord(this.currentRecord);
            } else if (this.touchMode == 2) {
                this.scaleDetector.onTouchEvent(event);
            }
        }

        this.lastX = this.currentX;
        this.lastY = this.currentY;
    }

    /**
     * The distance between the first two pointers. The event must hold at least two pointers, as
     * pointer-down events do.
     */
    public float spanBetweenPointers(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) (x * x + y * y));
    }

    /**
     * Clears every tracked coordinate so no delta carries over from the finished gesture.
     * touchMode is left as it was.
     */
    public void onTouchUp() {
        String log = "touch_up x=" + this.touchUpX + "  y=" + this.touchUpY;
        this.getLocationInWindow(this.locationInWindow);
        this.currentX = this.touchUpX;
        this.currentY = this.touchUpY;
        this.lastX = this.currentX;
        this.lastY = this.currentY;
        // 重置变量
        this.downX = this.downY = this.lastX = this.lastY = this.currentX = this.currentY = 0;
    }

    /**
     * Applies the pinch factor about the record's center. Shrinking stops once the mapped diagonal
     * is below the unscaled diagonal times minScaleRatio, or below minRecordSize. Growing stops
     * once it exceeds the unscaled diagonal times maxScaleRatio. Each limit is checked before the
     * step, so a single step can cross it.
     */
    public void scaleRecord(ScaleGestureDetector detector) {
        float[] nodePoints = this.computeRecordPoints(this.currentRecord);
        float nodeLineLength = (float) Math.sqrt(Math.pow((double) (nodePoints[0] - nodePoints[4]), 2.0D) + Math.pow((double) (nodePoints[1] - nodePoints[5]), 2.0D));
        double recordRectLineLength = Math.sqrt(Math.pow((double) this.currentRecord.rect.width(), 2.0D) + Math.pow((double) this.currentRecord.rect.height(), 2.0D));
        float factor = detector.getScaleFactor();
        if (factor < 1.0F && (double) nodeLineLength >= recordRectLineLength * (double) minScaleRatio && nodeLineLength >= minRecordSize || factor > 1.0F && (double) nodeLineLength <= recordRectLineLength * (double) maxScaleRatio) {
            String log = "" + factor;
            log = "" + factor;
            this.currentRecord.matrix.postScale(factor, factor, nodePoints[8], nodePoints[9]);
        }
    }

    /**
     * Centers the delete mark on the top-right corner and the rotate mark on the bottom-left. It
     * also moves deleteMarkRect and resetMarkRect there, so hitHandle tests the positions last
     * drawn.
     */
    public void drawHandles(Canvas canvas, float[] points) {
        float deleteBitmapStartX = points[2] - this.deleteMarkRect.width() / 2.0F;
        float deleteBitmapStartY = points[3] - this.deleteMarkRect.height() / 2.0F;
        this.deleteMarkRect.offsetTo(deleteBitmapStartX, deleteBitmapStartY);
        canvas.drawBitmap(this.deleteMarkBitmap, deleteBitmapStartX, deleteBitmapStartY, null);
        float resetStartX = points[6] - this.resetMarkRect.width() / 2.0F;
        float resetStartY = points[7] - this.resetMarkRect.height() / 2.0F;
        this.resetMarkRect.offsetTo(resetStartX, resetStartY);
        canvas.drawBitmap(this.rotateMarkBitmap, resetStartX, resetStartY, null);
    }

    /**
     * Joins the four mapped corners into one closed outline, so a rotated record shows as a tilted
     * box.
     */
    public void drawOutline(Canvas canvas, float[] points) {
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        path.lineTo(points[4], points[5]);
        path.lineTo(points[6], points[7]);
        path.lineTo(points[0], points[1]);
        canvas.drawPath(path, this.outlinePaint);
    }

    /**
     * Returns the corners in the order top-left, top-right, bottom-right, bottom-left as x,y
     * pairs, then the center at indexes 8 and 9, all mapped into view coordinates. The matrix
     * comes from currentRecord, and every caller here passes currentRecord.
     */
    public float[] computeRecordPoints(ImageTransform record) {
        float[] points = new float[10];
        float[] mappedPoints = new float[10];
        points[0] = record.rect.left;
        points[1] = record.rect.top;
        points[2] = record.rect.right;
        points[3] = record.rect.top;
        points[4] = record.rect.right;
        points[5] = record.rect.bottom;
        points[6] = record.rect.left;
        points[7] = record.rect.bottom;
        points[8] = record.rect.centerX();
        points[9] = record.rect.centerY();
        this.currentRecord.matrix.mapPoints(mappedPoints, points);
        return mappedPoints;
    }

    /**
     * Redraws the background, then the records with selection marks, and reports onDrawFinished
     * after each pass.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawBackground(canvas);
        this.drawContent(canvas);
        if (this.drawChangedListener != null) {
            this.drawChangedListener.onDrawFinished();
        }

    }

    public void drawContent(Canvas canvas) {
        this.drawRecordsToCache(canvas, true);
    }

    /**
     * Removes the selection from the list, then clears it through setCurPhotoRecord, which appends
     * a null entry and requests a redraw.
     */
    public void deleteCurrentRecord() {
        if (this.currentRecord != null) {
            this.sketchData.items.remove(this.currentRecord);
        }

        this.setCurPhotoRecord((ImageTransform) null);
        // The user-picture flag stays set while any inserted record remains.
        hasUserBitmap = false;
        for (ImageTransform item : this.sketchData.items) {
            if (item != null) {
                hasUserBitmap = true;
            }
        }
    }

    /**
     * Drops the selection without touching the list, so the record stays drawn but without marks.
     */
    public void clearSelection() {
        this.currentRecord = null;
        this.invalidate();
    }

    /**
     * Clears the offscreen bitmap, replaces the records with an empty holder, recycles both
     * background pictures and redraws. Does nothing after release.
     */
    public void clearAll() {
        if (null == this.drawCanvas) {
            return;
        }
        this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.setSketchData(new ItemHolder());
        if (null != this.basePicture) {
            this.basePicture.recycle();
            this.basePicture = null;
        }

        if (null != this.templatePicture) {
            this.templatePicture.recycle();
            this.templatePicture = null;
        }

        this.invalidate();
    }

    /**
     * Draws the background pictures and records into another canvas at the given scale, only while
     * the offscreen bitmap exists. Landscape centers horizontally: a canvas 2000 wide, viewWidth
     * 1200 and scale 0.5 give width 600 and offset (2000-600)/2 = 700. Portrait shifts down by
     * half the screen height left beside the view, scaled: (2000-1600)/2*0.5 = 100.
     */
    public void drawScaled(Canvas canvas, float scale, int screenWidth, int screenHeight) {
        if (this.drawBitmap != null) {
            String info = "canvas width:" + canvas.getWidth();
            info = "canvas height:" + canvas.getHeight();
            int width = (int) ((int) (viewWidth * scale) + 0.5);
            int height = (int) ((int) (viewHeight * scale) + 0.5);
            info = "canvas view newWidth:" + width;
            info = "canvas view newHeight:" + height;
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            if (ApplicationUtils
                    .getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                int wl = (int) ((canvasWidth - width) / 2 + 0.5);
                Rect rect = new Rect(wl, 0, wl + width, height + 0);
                info = "canvas dest rect:" + rect.toString();
                // save and restore bracket the translate and scale, so the caller's canvas matrix
                // is left as it was.
                canvas.save();
                canvas.translate(wl, 0);
                canvas.scale(scale, scale);
                // 铺底
                drawBackgroundLayers(canvas, scale);
                drawRecords(canvas);
                canvas.translate(-wl, 0);
                canvas.restore();

            } else {
                int reference = screenHeight - viewHeight;
                int hl = (int) (reference / 2 * scale + 0.5);
                Rect rect2 = new Rect(0, hl, width, height + hl);
                String info2 = "canvas rect :" + rect2.toString();
                canvas.save();
                canvas.translate(0, hl);
                canvas.scale(scale, scale);
                // 铺底
                drawBackgroundLayers(canvas, scale);
                drawRecords(canvas);
                canvas.translate(0, -hl);
                canvas.restore();
            }
        }

    }

    /**
     * Uses the unscaled view size because the canvas is already scaled. The template is drawn
     * first and the base picture over it.
     */
    public final void drawBackgroundLayers(Canvas canvas, float scale) {
        int canvasWidth = this.viewWidth;
        int canvasHeight = this.viewHeight;
        Rect dest = new Rect(0, 0, canvasWidth, canvasHeight);
        if (null != this.templatePicture) {
            canvas.drawBitmap(this.templatePicture, null, dest, null);
        }

        if (null != this.basePicture) {
            canvas.drawBitmap(this.basePicture, null, dest, null);
        }

    }

    /**
     * onDrawFinished follows each onDraw, onRecordMoved follows a touch-down outside the selected
     * record, and onBaseSelected follows a tap on the delete handle.
     */
    public interface DrawChangedListener {
        void onDrawFinished();

        void onRecordMoved();

        void onBaseSelected();
    }
}
