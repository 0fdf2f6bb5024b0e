/*
 * Writes bitmaps to JPEG files and scales them down to fit a bounding box.
 */
package com.ralsato.commonlibrary.carmera;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存与按尺寸缩放
 */
public class ImageCompress {

    /**
     * 以 JPEG（质量 90）写入 path
     */
    public static void saveImageToFile(String path, Bitmap bitmap) throws IOException {
        // Try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * 等比缩小到不超过 maxWidth x maxHeight；已经放得下时原样返回
     */
    public static Bitmap compressImageScale(Bitmap bitmap, float maxWidth, float maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The smaller ratio keeps the aspect; for example, 4000x3000 into 1000x1000 gives 0.25 and
        // a 1000x750 result.
        float scale = Math.min(maxWidth / width, maxHeight / height);
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max(1, ...) keeps very thin images from rounding to a zero dimension.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }
}
