package unnamed;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The gesture detector RecyclerSelectTouchListener feeds its touch events to.
 */
public class TouchGestureDetector extends GestureDetector {

    public TouchGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
