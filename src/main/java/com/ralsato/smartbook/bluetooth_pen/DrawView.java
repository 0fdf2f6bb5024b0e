/*
 * Holds a stroke bitmap and an optional note picture loaded from notePath, and draws the picture
 * first with the strokes on top. getNewBitmap flattens the same two layers into a new bitmap. The
 * pen setters keep the public size and color fields in step with penPaint and eraserPaint when
 * those paints exist, and setMode chooses between normal drawing and clearing for penPaint.
 * Bitmap, canvas and the paints are not created in this class, so they must be assigned before
 * drawing or before setMode is called.
 */
package com.ralsato.smartbook.bluetooth_pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ralsato.commonlibrary.imagecompress.ImageUtil;

import unnamed.TouchCallback;

/**
 * 画图View
 */
public class DrawView extends View {

    public PenMode mode;
    public float penSize;
    public int penColor;
    public float eraserSize;
    public Paint penPaint;
    public Paint eraserPaint;
    public Bitmap  bitmap;
    public Canvas  canvas;
    public Bitmap pictureBitmap;//图片


    public String notePath;

    public enum PenMode{
        ERASER,        //橡皮
        PICTURE,
        DRAW,          //画笔
        LIGHT,         //激光笔
        SUSPENSION_PEN //悬浮笔
    }

    public DrawView(Context context) {
        super(context);
    }

    public PenMode getMode() {
        return mode;
    }

    /**
     * 获得Bitmap
     */
    public Bitmap getNewBitmap() {
        // A null canvas yields null; the new bitmap takes its size and config from bitmap, so
        // bitmap must already be set.
        if (canvas == null) {
            return null;
        }
        Bitmap captureBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());  //准备图片
        Canvas canvas = new Canvas();                                       //准备画布
        canvas.setBitmap(captureBitmap);                                    //把图片素材画在画布captureBitmap中
        Rect srcRect = new Rect();    //截取源图片的范围(相对于原图的范围)
        // Both layers are drawn only when a picture exists, so without one the caller gets an
        // empty bitmap of the right size. The picture goes first at the origin, and the strokes
        // are copied on top at a 1:1 scale.
        if (pictureBitmap != null) {
            srcRect.bottom = bitmap.getHeight();    //srcRect大小等于绘制位图大小
            srcRect.right = bitmap.getWidth();
            Rect dstRect = new Rect();
            //dstRect大小等于绘制位图大小
            dstRect.right = bitmap.getWidth();
            dstRect.bottom = bitmap.getHeight();
            canvas.drawBitmap(pictureBitmap, 0, 0, null);
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        }
        return captureBitmap;
    }

    public Bitmap getNoteBitmap() {
        return pictureBitmap;
    }

    public int getPenColor() {
        return penColor;
    }

    public float getPenSize() {
        return penSize;
    }

    public Bitmap getPictureBitmap() {
        return pictureBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // Each pass decodes notePath again and replaces pictureBitmap with a bitmap built from it,
        // so getNoteBitmap and getPictureBitmap return whatever the latest draw loaded; strokes
        // are drawn afterwards so they sit above the picture.
        if(!TextUtils.isEmpty(notePath)){
            if(ImageUtil.getBitmap(notePath)!=null) {
                pictureBitmap = Bitmap.createBitmap(ImageUtil.getBitmap(notePath));
                canvas.drawBitmap(pictureBitmap, 0, 0, paint);
            }
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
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
        // Only DRAW paints normally; every other mode, including PICTURE and LIGHT, gives penPaint
        // the CLEAR transfer mode so its strokes erase pixels.
        if (mode== PenMode.DRAW) {
            penPaint.setXfermode(null);
        } else {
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

    public void setPicturePng(String fpath) {
    }

    public void setIsRunPlay(boolean bruning) {
    }
    public void setOnTouchListenerCallBack(TouchCallback cb){

    }

}
