/*
 * Bitmap rotation helper.
 */
package com.ralsato.commonlibrary.carmera.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Utils {

    /**
     * 顺时针旋转 degrees 度（负数为逆时针），返回新图
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the same instance rather than a copy.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the result; for 90 or 270 degrees the output's width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
