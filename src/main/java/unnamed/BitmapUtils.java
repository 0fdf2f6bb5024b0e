/*
 * Loads an image from a content URI, shrinking it twice: first by subsampling while decoding, then
 * by JPEG recompression. loadBitmap opens the stream two times. The first pass only reads the
 * dimensions, and the second decodes with a sample size picked from the aspect ratio. The result
 * goes to compressBitmap, which lowers JPEG quality in steps of 10 and decodes the final bytes
 * into a new Bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int width = options.outWidth;
        int height = options.outHeight;
        // -1 means the stream could not be decoded as an image, so null is returned before the
        // second open.
        if (width == -1 || height == -1)
        {
            return null;
        }
        int inSampleSize = 1;
        // Wide images are scaled by width over 480, tall ones by height over 800, and a ratio of
        // exactly 0.6 keeps 1. E.g. 1920x1080 gives (int)(1920/480) = 4, and 1080x1920 gives
        // (int)(1920/800) = 2.
        if (1.0f * width / height > 0.6f) {
            inSampleSize = (int) (width / 480.0f);
        } else if (width * 1.0 / height < 0.6f) {
            inSampleSize = (int) (height / 800.0f);
        }

        // Images smaller than the target truncate to 0, e.g. 400/480, so the size is raised to 1,
        // meaning no subsampling.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inSampleSize = inSampleSize;
        newOpts.inDither = true;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, newOpts);
        } finally {
            in.close();
        }

        return compressBitmap(bitmap);
    }

    /**
     * 质量压缩.
     *
     * @param paramBitmap 需要压缩的bitmap
     * @return 压缩后的bitmap
     */
    public static Bitmap compressBitmap(Bitmap paramBitmap) {
        // The first encode only sets up the loop test; if it is too big, the loop encodes again
        // starting at quality 100.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

        int options = 100;

        // Re-encodes as JPEG at quality 100, 90, 80 and so on, until the size in whole KB is at
        // most 100 or quality 0 has been tried. Up to 103423 bytes passes.
        while (os.toByteArray().length / 1024 > 100 && options >= 0)
        {
            os.reset();
            paramBitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
            options -= 10;
        }

        // Decodes the last encoding, so the returned Bitmap carries JPEG artifacts and no alpha,
        // while paramBitmap itself is not changed.
        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

        Bitmap localBitmap = BitmapFactory.decodeStream(is, null, null);

        return localBitmap;
    }
}
