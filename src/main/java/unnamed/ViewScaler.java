package unnamed;

import android.view.View;

/**
 * Scales a view about its pivot.
 */
public class ViewScaler {
    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }
}
