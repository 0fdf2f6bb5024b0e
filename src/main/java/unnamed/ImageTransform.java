/*
 * Mutable holder that pairs a bitmap with its bounds rectangle, matrix and scale cap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class ImageTransform {
    public Bitmap bitmap;
    public RectF rect = new RectF();
    public Matrix matrix;

    public float maxScale = 3f;
}
