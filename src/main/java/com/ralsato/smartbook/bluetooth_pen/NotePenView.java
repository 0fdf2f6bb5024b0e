/*
 * Shows a floating arrow image in a 64-pixel square at the view's top-left, switching to a second
 * image while hovering is set through setHoverMode. drawArrow paints the same arrow into another
 * canvas, such as a scaled preview. Its position is the view's position minus half the size
 * difference between parent and preview, and minus the offset stored in recordRect.
 * setRectRecordInfo copies the four edges into recordRect, so later changes to the caller's rect
 * do not move the arrow. drawArrow draws nothing until the view has a tag.
 */
package com.ralsato.smartbook.bluetooth_pen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;

public class NotePenView extends View {

    public Paint paint;
    public Bitmap arrowBitmap;
    public Bitmap hoverArrowBitmap;
    public int size;
    public Rect rect;
    public boolean hovering;
    public Rect recordRect;
    public NotePenView(Context context) {
        super(context);
        new Path();
        paint = new Paint();
        size = 64;
        hovering = false;
        paint.setAntiAlias(true);
        // rect is built from size only once, here, so a later change to size does not resize the
        // on-screen arrow.
        rect = new Rect(0,0,size,size);
        arrowBitmap = BitmapFactory.decodeResource(ApplicationUtils.getApp().getResources(), R.mipmap.ic_float_arrow_n);
        hoverArrowBitmap = BitmapFactory.decodeResource(ApplicationUtils.getApp().getResources(), R.mipmap.ic_float_arrow_h);
        recordRect = new Rect(0,0,0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(hovering){
            canvas.drawBitmap(hoverArrowBitmap,null,rect,paint);
        }else{
            canvas.drawBitmap(arrowBitmap,null,rect,paint);
        }
    }

    public void drawArrow(Canvas canvas,float previewScaleRate,int parentActualWidth,int parentActualHeight,int previewViewActualWidth,int previewViewActualHeight){
        if (getTag() == null) {
            return;
        }
        RectF real_pos_curA;
        // Landscape offsets and translates along x, and portrait along y; the other axis uses getX
        // or getY unchanged.
        if (ApplicationUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float moveX;    //平移
            moveX = (this.size) ;
            // Each coordinate is rounded by adding 0.5 before truncation, and the square's side is
            // size times the scale. With parent width 1920, preview width 1600, scale 0.5, getX
            // 500 and recordRect.left 0, left is 340 and the side is 32, so right is 372.
            real_pos_curA = new RectF(
                    (int)(getX() - (parentActualWidth - previewViewActualWidth) / 2.0f
                            - recordRect.left + 0.5),
                    (int) getY(),
                    (int)(moveX * previewScaleRate+ 0.5) + (int)(getX()
                            - (parentActualWidth - previewViewActualWidth) / 2.0f - recordRect.left + 0.5),
                    (int)(moveX * previewScaleRate + 0.5) + (int) getY());
            canvas.save();
            // The half-difference is computed by integer division before scaling, so with the same
            // numbers moveX is 160 times 0.5, giving 80; the scale applied next also applies to
            // the rectangle.
            moveX = (int)(((parentActualWidth - previewViewActualWidth) / 2) * previewScaleRate
                    + 0.5);
            canvas.translate(moveX, 0);
            canvas.scale(previewScaleRate, previewScaleRate);
            if (hovering) {
                canvas.drawBitmap(hoverArrowBitmap,null,(real_pos_curA),paint);
            } else {
                canvas.drawBitmap(arrowBitmap,null,(real_pos_curA),paint);
            }
            canvas.translate(0 - moveX, 0);
            canvas.restore();

        } else {
            float moveY;    //平移
            moveY = (this.size) ;
            real_pos_curA = new RectF(
                    (int) getX(),
                    (int)(((getY() - (parentActualHeight - previewViewActualHeight) / 2.0f
                            - recordRect.top) + 0.5)),
                    (int)(moveY * previewScaleRate+ 0.5) + (int) getX(),
                    (int)(moveY * previewScaleRate + 0.5)  + (int)((getY()
                            - (parentActualHeight - previewViewActualHeight) / 2.0f
                            - recordRect.top) + 0.5));

            canvas.save();
            moveY = (int)(((parentActualHeight - previewViewActualHeight) / 2) * previewScaleRate
                    + 0.5);
            canvas.translate(0, moveY);
            canvas.scale(previewScaleRate, previewScaleRate);
            if (hovering) {
                canvas.drawBitmap(hoverArrowBitmap,null,(real_pos_curA),paint);
            } else {
                canvas.drawBitmap(arrowBitmap,null,(real_pos_curA),paint);
            }
            canvas.translate(0 , 0 - moveY);
            canvas.restore();
        }
    }

    public void  setHoverMode(boolean hovering){
        this.hovering = hovering;
    }

    public void  setRectRecordInfo(Rect rect){
        recordRect.left = rect.left;
        recordRect.right = rect.right;
        recordRect.top = rect.top;
        recordRect.bottom = rect.bottom;
    }
}
