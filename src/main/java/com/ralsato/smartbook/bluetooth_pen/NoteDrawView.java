/*
 * Keeps pen notes in an off-screen ARGB bitmap of the size given at construction, written through
 * a canvas that wraps it. Stroke input arrives as startStroke, any number of continueStroke calls,
 * then endStroke; these build a smoothed path and, in ERASER mode, clear pixels along it, while
 * drawCircle, drawLine and drawPath paint with penPaint directly. onDraw merges a background from
 * loadNote into the bitmap once, then shows the bitmap and an optional watermark label. The
 * capture and compose methods reuse that drawing to build exported bitmaps.
 */
package com.ralsato.smartbook.bluetooth_pen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ralsato.commonlibrary.imagecompress.ImageUtil;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.bean.ToolBean;
import com.ralsato.smartbook.bluetooth_pen.DrawView.PenMode;
import com.ralsato.smartbooklib.R;

import java.io.File;

import unnamed.ColorConfig;
import unnamed.ColorTable;
import unnamed.TouchCallback;

/**
 * 画图View
 */
public class NoteDrawView extends View {

    public PenMode mode = PenMode.DRAW;
    public float penSize = 2.5f;
    public int penColor = 0xff000000;
    public float eraserSize = 20;
    public Paint penPaint;
    public Paint eraserPaint;
    public Bitmap bitmap;
    /**
     * Scaled background waiting to be drawn; onDraw copies it into bitmap and recycles it, and
     * clear discards it.
     */
    public Bitmap pendingBitmap;
    public Canvas canvas;
    public Path path;

    public int width;
    public int height;
    public float lastX;
    public float lastY;
    public ToolBean toolBean;
    public Context context;
    public String noteFileName;

    public float textScale = 1;
    public String label;

    public NoteDrawView(Context context,int width,int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        initDrawing();
    }

    /**
     * The name is stored even when it is empty or no file exists, but only an existing file
     * replaces the stroke bitmap with a blank one of the same size, discarding earlier strokes. A
     * decoded image is stretched to the view size and kept in pendingBitmap until the next onDraw
     * copies it in; if decoding fails the strokes are still cleared.
     */
    public void loadNote(String bgFileName){
        noteFileName = bgFileName;
        if(TextUtils.isEmpty(bgFileName))
            return ;
        File f = new File(bgFileName);
        if(!f.exists() || !f.isFile())
            return;
        Bitmap whiteBg = ImageUtil.getBitmap(bgFileName);
        if(whiteBg != null)
            pendingBitmap = Bitmap.createScaledBitmap(whiteBg,width,height,true);
        bitmap.recycle();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
    }

    public final int mapColorFromCode(int code) {
        // Codes from 2000 up index the table from its start, so 2000 reads entry 0 and 2005 reads
        // entry 5.
        int trueColor = ColorTable.colors[code - 2000];
        return trueColor;
    }
    public final void initDrawing() {
        // Initial color and width come from the saved tool settings; this local ToolBean does not
        // set the toolBean field.
        ToolBean toolBean = ToolBean.getToolBeanSetting(context);
        penColor = resolvePenColor(toolBean);
        penSize = toolBean.getLineWidth();

        penPaint = new Paint(Paint.DITHER_FLAG);
        penPaint.setColor(penColor);
        penPaint.setStrokeWidth(penSize);
        // FILL style makes drawCircle paint solid dots, while drawLine still uses the stroke width
        // and the round cap.
        penPaint.setStyle(Paint.Style.FILL);
        penPaint.setAntiAlias(true);
        penPaint.setDither(true);
        penPaint.setStrokeCap(Paint.Cap.ROUND); // set the paint round cap

        eraserPaint = new Paint();
        eraserPaint.setAlpha(0x0);
        // CLEAR sets pixels under the stroke to transparent, and the STROKE style set below limits
        // that to a band of eraserSize width along the path.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.STROKE); // set the paint to stroke mode
        eraserPaint.setStrokeJoin(Paint.Join.ROUND); // set the join to round you want
        //橡皮擦笔宽度
        eraserPaint.setStrokeWidth(eraserSize); // set the eraser width

        path = new Path();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
    }
    public final Bitmap captureBitmap() {
        Bitmap bmp;

        bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // draw runs onDraw, so this call merges any pending background into bitmap and recycles
        // it, and the label is included in the copy.
        this.draw(new Canvas(bmp));

        return bmp;
    }

    public void endStroke() {
        //将路径连接到最后记录的点
        path.lineTo(lastX, lastY);

        if (this.mode == PenMode.ERASER) {
            canvas.drawPath(path, this.eraserPaint);
        }
        invalidate();
    }

    public PenMode getMode() {
        return mode;
    }

    public Bitmap getNoteBitmap() {
        if(this.canvas == null) {
            return null;
        }

        if(this.bitmap == null) {
            return null;
        }

        return captureBitmap();

    }

    public Bitmap getNoteBitmapWithWhiteBG() {
        if(this.canvas == null) {
            return null;
        }

        if(this.bitmap == null) {
            return null;
        }

        // RGB_565 has no alpha channel, so the white fill shows through every transparent or
        // erased pixel and the result is opaque.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        canvas.save();
        return bmp;
    }

    public int getPenColor() {
        return penColor;
    }

    public float getPenSize() {
        return penSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // The background is drawn to the screen and into bitmap once, then recycled; after that it
        // lives inside bitmap, so clear and the eraser act on it just as they do on strokes.
        if(pendingBitmap != null) {
            canvas.drawBitmap(pendingBitmap, 0, 0, paint);
            this.canvas.drawBitmap(pendingBitmap, 0, 0, paint);
            pendingBitmap.recycle();
            pendingBitmap = null;
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (!TextUtils.isEmpty(label)) {

            // The label starts at the horizontal middle, using integer division of width, with its
            // baseline 20 pixels above the bottom; text size scales from 22, so a textScale of 1.5
            // gives 33.
            float x = width / 2;
            float y = height - 20;

            Paint mPaint = new Paint();
            mPaint.setColor(Color.rgb(153, 153,153));

            mPaint.setStrokeWidth(2); // 粗细

            mPaint.setFakeBoldText(true); // 粗体
            mPaint.setAntiAlias(true); // 去锯齿
            mPaint.setTextSize(22f * textScale); // 字体大小
            canvas.drawText(label, x, y, mPaint);


        }
    }

    /**
     * 橡皮擦大小设置
     * @param size 宽度（像素）
     */
    public void setEraserPenSize(float size) {
        this.eraserSize = size;
        if (eraserPaint != null) {
            eraserPaint.setStrokeWidth(size);
        }
    }

    public void setMode(PenMode mode) {
        this.mode = mode;
        // LIGHT and SUSPENSION_PEN leave penPaint's transfer mode as it was; ERASER makes penPaint
        // clear pixels too.
        if (this.mode == PenMode.DRAW || this.mode == PenMode.PICTURE) {
            penPaint.setXfermode(null);
        } else if (this.mode == PenMode.ERASER) {
            penPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    public void setPenColor(int color) {
        this.penColor = color;
        if (penPaint != null) {
            penPaint.setColor(color);
        }
    }

    public void setPenSize(float size) {
        this.penSize = size;
        if (penPaint != null) {
            penPaint.setStrokeWidth(size);
        }
    }

    public void setIsRunPlay(boolean bruning) {
    }
    public void setOnTouchListenerCallBack(TouchCallback cb){

    }
    public void applyToolBean(ToolBean trueToolBean) {
        // The toolBean field records only the first bean passed in; later calls change the paint
        // but not that record.
        if (toolBean == null) {
            toolBean = new ToolBean();
            toolBean.setLineWidth(trueToolBean.getLineWidth());
            toolBean.setColorNum(trueToolBean.getColorNum());
        }

        penColor = resolvePenColor(trueToolBean);
        setPenColor(penColor);
        setPenSize(trueToolBean.getLineWidth());
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        // With penPaint and canvas null, clear and the draw helpers do nothing and the compose
        // methods return null.
        penPaint = null;
        canvas = null;
    }

    public int resolveColorId(int colorNum) {
        // Unlisted numbers, including 1003, 1005 and 1009, keep opaque black; 1002, 1007 and 1008
        // come from color resources.
        int colorId = 0xff000000;
        switch(colorNum) {
            case 1006:
                colorId = 0xffff0000;
                break;
            case 1010:
                colorId = 0xffffff00;
                break;
            case 1004:
                colorId = 0xff00ff00;
                break;
            case 1002:
                colorId = getResources().getColor(R.color.color_sky_blue);
                break;
            case 1001:
                colorId = 0xff0000ff;
                break;
            case 1008:
                colorId = getResources().getColor(R.color.color_purple);
                break;
            case 1007:
                colorId = getResources().getColor(R.color.color_orange);
                break;
            case 1005:
            case 1009:
            case 1003:
            default:
                break;
        }
        return colorId;
    }

    public final int resolvePenColor(ToolBean toolBean) {
        int colorNum = toolBean.getColorNum();
        int trueColor;

        // Codes of 2000 and up go to ColorTable, and 0 to 17 index ColorConfig. Anything else,
        // such as 1006 or a negative number, goes through resolveColorId, so 1006 gives red.
        if (colorNum >= 2000) {
            trueColor = mapColorFromCode(toolBean.getColorNum());
        } else if (colorNum >= 0 && colorNum < 18) {
            trueColor = ColorConfig.colors[colorNum];
        } else {
            trueColor = resolveColorId(toolBean.getColorNum());
        }
        return trueColor;
    }

    public void startStroke(float x, float y) {
        // 手指点下屏幕时调用
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        // Only ERASER draws here; in other modes the path is built, but these stroke methods leave
        // bitmap unchanged.
        if (mode == PenMode.ERASER) {
            //橡皮擦画线
            canvas.drawPath(path, eraserPaint);
        }
        invalidate();
    }
    public void clear() {
        if (canvas == null) {
            return;
        }
        // Clears the whole bitmap to transparent and drops any background not yet merged.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (pendingBitmap != null) {
            pendingBitmap.recycle();
            pendingBitmap = null;
        }
        invalidate();
    }

    public void drawCircle(float x, float y, float radius) {
        if (penPaint != null && canvas != null) {
            canvas.drawCircle(x, y, radius, penPaint);
        }
    }

    public void drawPath(Path path) {
        if(penPaint != null && canvas != null)
            canvas.drawPath(path, penPaint);
    }

    public void drawLine(float startX, float startY, float endX, float endY) {
        if(penPaint != null && canvas != null) {
            canvas.drawLine(startX,  startY,  endX,  endY, penPaint);
        }
    }

    public final Bitmap captureView(NoteDrawView view) {
        Bitmap bmp;

        bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));

        return bmp;
    }

    /**
     * 合成背景、前景与笔迹
     */
    public Bitmap composeBitmap(Bitmap foreground, Bitmap background) {
        if (canvas == null) {
            return null;
        }
        // The result uses bitmap's config, so the bitmap must still exist. The background is
        // stretched to the view size, the foreground is drawn unscaled at the origin, and the
        // capture of this view goes on top.
        Bitmap result = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas resultCanvas = new Canvas();
        resultCanvas.setBitmap(result);
        if (background != null) {
            resultCanvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()),
                    new Rect(0, 0, width, height), null);
        }
        if (foreground != null) {
            resultCanvas.drawBitmap(foreground, 0, 0, null);
        }
        Bitmap noteBitmap = captureView(this);
        if (noteBitmap != null) {
            resultCanvas.drawBitmap(noteBitmap, 0, 0, null);
        }
        resultCanvas.save();
        return result;
    }

    /**
     * 合成背景、前景与笔迹，并在底部按宽度缩放拼接footer
     */
    public Bitmap composeBitmapWithFooter(Bitmap foreground, Bitmap background, Bitmap footer) {
        if (canvas == null) {
            return null;
        }
        // The footer is scaled to the view width, keeping its aspect ratio, in integer arithmetic.
        // With width 1000 and a 500 by 100 footer, the footer becomes 200 rows tall, so the result
        // is height plus 200 and the footer fills the rows from height to height plus 200.
        int resultHeight = footer != null ? height + footer.getHeight() * width / footer.getWidth() : height;
        Bitmap result = Bitmap.createBitmap(width, resultHeight, bitmap.getConfig());
        Canvas resultCanvas = new Canvas();
        resultCanvas.setBitmap(result);
        if (background != null) {
            resultCanvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()),
                    new Rect(0, 0, width, height), null);
        }
        if (foreground != null) {
            // Unlike composeBitmap, this method stretches the foreground to the view size.
            resultCanvas.drawBitmap(foreground, new Rect(0, 0, foreground.getWidth(), foreground.getHeight()),
                    new Rect(0, 0, width, height), null);
        }
        Bitmap noteBitmap = captureView(this);
        if (noteBitmap != null) {
            resultCanvas.drawBitmap(noteBitmap, new Rect(0, 0, noteBitmap.getWidth(), noteBitmap.getHeight()),
                    new Rect(0, 0, width, height), null);
        }
        if (footer != null) {
            resultCanvas.drawBitmap(footer, new Rect(0, 0, footer.getWidth(), footer.getHeight()),
                    new Rect(0, height, width, footer.getHeight() * width / footer.getWidth() + height), null);
        }
        resultCanvas.save();
        return result;
    }

    public void continueStroke(float x, float y) {
        // A move under 4 pixels on both axes is dropped without updating lastX and lastY, so small
        // moves add up until one axis reaches the threshold. From (10,10) to (13,15), dy is 5, so
        // a curve is added with control point (10,10) ending at (11.5,12.5).
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        //两点之间的距离大于等于4时,生成贝塞尔绘制曲线
        if (dx >= 4 || dy >= 4) {
            //设置贝塞尔曲线的操作点为起点和终点的一半
            float cX = (x + lastX) / 2;
            float cY = (y + lastY) / 2;
            //二次贝塞尔，实现平滑曲线；lastX、lastY为操作点，cX、cY为终点
            path.quadTo(lastX, lastY, cX, cY);
            //第二次执行时，第一次结束调用的坐标值将作为第二次调用的初始坐标值
            lastX = x;
            lastY = y;
            if (this.mode == PenMode.ERASER) {
                //橡皮擦笔移动的时候一直在绘制
                canvas.drawPath(path, this.eraserPaint);
            }
            invalidate();
        }
    }

    public void drawScaled(Canvas canvas, float scale) {
        if (bitmap != null) {
            Rect rect;

            // The inner cast truncates first, so adding 0.5 does not round up: width 1000 with
            // scale 0.3337 gives 333.
            int newWidth = (int) (0.5 + (int) (width * scale));   //向下取整
            int newHeight = (int) (0.5 + (int) (height * scale));  //向下取整
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            // Landscape centers the scaled bitmap horizontally at the top, and portrait centers it
            // vertically at the left; with a 1920-pixel-wide canvas and newWidth 1000, left is
            // 460.
            if (ApplicationUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int left = (int)(0.5 + ( (int) ((canvasWidth - newWidth) / 2)));
                rect = new Rect(left, 0, left + newWidth, 0 + newHeight);
                canvas.drawBitmap(bitmap, null, rect, null);
            } else {
                int top = (canvasHeight - newHeight) / 2;
                rect = new Rect(0, top, newWidth, top + newHeight);
                canvas.drawBitmap(bitmap, null, rect, null);
            }
        }
    }

    public void setOnDrawChangedListener(PictureDrawView.DrawChangedListener listener) {

    }

    public void setWatermark(String model,String logoTextFormat,String fontTypeface,float textScale){
        this.textScale = textScale;
        // An empty format keeps the previous label; otherwise the model fills the format, so the
        // format "%s note" with model A5 gives "A5 note".
        if (!TextUtils.isEmpty(logoTextFormat)) {
            label = String.format(logoTextFormat, model);
        }
    }

}
