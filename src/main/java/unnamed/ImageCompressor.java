/*
 * compress reads the source bounds, decodes the image down-sampled by powers of two, scales it
 * exactly to fit and writes a quality-80 JPEG. saveBitmap picks the format from the file suffix.
 * Both end in write, which turns a null bitmap or an IO error into false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks an image file for sharing and saves bitmaps to files (JPEG for a .jpg or .jpeg name,
 * PNG otherwise).
 */
public class ImageCompressor {

    /** Writes src scaled to fit within width x height as a JPEG at quality 80 to dst. */
    public static boolean compress(String src, String dst, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        // Sizes of zero or below mean the file could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size only while the halved image still covers both targets, so the
        // decode never drops below width x height: 4000 x 3000 into 1000 x 1000 goes to 2, stops
        // because 3000/4 = 750 is too small, and decodes 2000 x 1500.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        // Continuing the example, scale is min(1000/2000, 1000/1500) = 0.5, which gives 1000 x
        // 750; the 1f cap means small images are never enlarged.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        return write(scaled, dst, Bitmap.CompressFormat.JPEG, 80);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        String name = path.toLowerCase();
        // The suffix test ignores case, so .JPG also gives JPEG; any other name, one with no
        // suffix included, is written as PNG.
        boolean jpeg = name.endsWith(".jpg") || name.endsWith(".jpeg");
        return write(bitmap, path, jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100);
    }

    private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
