/*
 * Mutable holder for a cropped bitmap; the bitmap stays null when there was nothing to crop.
 */
package com.ralsato.commonlibrary.carmera;

import android.graphics.Bitmap;

/**
 * 裁剪结果
 */
public class CropperImage {

    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
