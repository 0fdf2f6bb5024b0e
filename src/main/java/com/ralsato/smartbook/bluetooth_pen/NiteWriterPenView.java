/*
 * Shows a cursor image, loaded from app resources when the view is constructed, scaled into a
 * square of cursorSize pixels (120 by default) at the view's top-left corner; a change to
 * cursorSize takes effect on the next draw.
 */
package com.ralsato.smartbook.bluetooth_pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbooklib.R;

public class NiteWriterPenView extends View {

    public Paint paint;
    public Bitmap cursorBitmap;
    public int cursorSize;
    public NiteWriterPenView(Context context) {
        super(context);
        new Path();
        paint = new Paint();
        cursorSize = 120;
        paint.setAntiAlias(true);
        cursorBitmap = BitmapFactory.decodeResource(ApplicationUtils.getApp().getResources(), R.mipmap.ic_cursor_m);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The null source rectangle takes the whole image, so it is stretched to the square
        // whatever its own size.
        Rect rect = new Rect(0,0,cursorSize,cursorSize);
        canvas.drawBitmap(cursorBitmap,null,rect,paint);
    }
}
