/*
 * Static helpers that go through the activity's InputMethodManager to show or hide the keyboard,
 * plus a global-layout listener on the decor view that infers the keyboard height from the visible
 * window frame.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of an activity's window: show, hide, and hear its height change.
 */
public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Reports the keyboard's height (0 when hidden) each time it changes. */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View root = activity.getWindow().getDecorView();
        // A one-element array lets the lambda update the last height; starting at 0 means nothing
        // is reported while the keyboard stays hidden.
        final int[] last = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int navBar = 0;
            // Before Android M the bottom inset is not read and stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && root.getRootWindowInsets() != null) {
                navBar = root.getRootWindowInsets().getStableInsetBottom();
            }
            // Screen height 2000, visible bottom 1200 and a 100 navigation bar give 700; with the
            // keyboard hidden and bottom 1900 the result is 0, and negative values clamp to 0.
            int height = Math.max(0, root.getRootView().getHeight() - visible.bottom - navBar);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        });
    }
}
