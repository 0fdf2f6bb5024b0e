/*
 * Resizes the content's first child to reach the bottom of the visible window frame on every
 * global layout, so it shrinks above a soft keyboard or navigation bar.
 */
package com.ralsato.commonlibrary.UI.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 透明状态栏的页面中，内容高度随可见区域（虚拟导航栏、软键盘）调整
 */
public class VirtualNavBarAdapter {

    public static void assistActivity(View content, int windowFlags) {
        // Nothing is attached unless content is a non-empty ViewGroup and the window flags include
        // translucent status.
        if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0
                || (windowFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        final View child = ((ViewGroup) content).getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            child.getWindowVisibleDisplayFrame(r);
            // Bottom is used rather than height because content starts at the window top under the
            // translucent bar; for example, a frame from 80 to 1800 gives 1800.
            int height = r.bottom;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Height changes only when it differs, so requestLayout does not retrigger itself on
            // every pass.
            if (height > 0 && lp.height != height) {
                lp.height = height;
                child.requestLayout();
            }
        });
    }
}
