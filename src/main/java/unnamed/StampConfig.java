/*
 * Mutable bean for the recording watermark: the bitmap, its side length and distance from the edge
 * in pixels, plus a position value. Fields stay null or 0 until set.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 录屏水印：图片、边长和离边缘的距离（像素）。
 */
public class StampConfig {
    private Bitmap bitmap;
    private int pixelSize;
    private int borderWidth;
    private int position;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getPixelSize() {
        return pixelSize;
    }

    public void setPixelSize(int pixelSize) {
        this.pixelSize = pixelSize;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
