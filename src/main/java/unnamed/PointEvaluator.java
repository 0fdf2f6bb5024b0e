/*
 * Interpolates linearly between two PointCoords for Android property animation and returns a new
 * point on each call. For example, fraction 0.25 from (0,0) to (8,4) gives (2,1).
 */
package unnamed;

import android.animation.TypeEvaluator;

public class PointEvaluator implements TypeEvaluator<PointCoords> {

    @Override
    public PointCoords evaluate(float fraction, PointCoords startValue,
            PointCoords endValue) {
        float startX = startValue.posX;
        float startY = startValue.posY;

        float endX = endValue.posX;
        float endY = endValue.posY;

        float PtX = startX + fraction * (endX - startX);
        float PtY = startY + fraction * (endY - startY);

        PointCoords pt = new PointCoords();
        pt.posX = PtX;
        pt.posY = PtY;

        return pt;
    }
}
