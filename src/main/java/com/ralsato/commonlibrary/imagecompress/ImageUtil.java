/*
 * Static helpers that read, write and downsample bitmaps with BitmapFactory and Bitmap.compress.
 * None of them keep state.
 */
package com.ralsato.commonlibrary.imagecompress;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读写工具
 */
public class ImageUtil {

    /**
     * 读取图片文件，不存在或无法解码时为 null
     */
    public static Bitmap getBitmap(String path) {
        // The existence check returns null before decoding; decodeFile also returns null for a
        // file it cannot decode.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按扩展名保存为 PNG（.png）或 JPEG，quality 为压缩质量
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // A path with no directory part has no parent; otherwise missing parent directories are
        // created first.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The case-folded test treats ".PNG" as PNG; any other ending is written as JPEG, and PNG
        // output ignores quality.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按目标尺寸采样解码资源图片
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // The factor doubles while halving again still meets both targets. For a 4000x3000 image
        // and 1000x750 requested, 2 gives 2000x1500 and 4 gives 1000x750, which still pass, but 8
        // gives 500 < 1000, so the result is 4. A zero or negative request keeps 1.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Cleared so the second pass decodes pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
