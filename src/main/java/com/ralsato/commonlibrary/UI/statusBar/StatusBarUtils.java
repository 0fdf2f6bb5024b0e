/*
 * Static helpers that change an activity window's status bar: dark icons, a black overlay with
 * chosen alpha drawn under content, a top margin for views laid out beneath the bar, and
 * fullscreen toggling.
 */
package com.ralsato.commonlibrary.UI.statusBar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * dark 为 true 时状态栏图标和文字为深色（用于浅色背景）
     */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        // The two CustomPhone calls run before the standard flag is toggled.
        CustomPhone.MIUISetStatusBarLightMode(activity, dark);
        CustomPhone.FlymeSetStatusBarLightMode(activity, dark);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is ORed in or masked out, so the window's other visibility
        // flags survive.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 内容延伸到状态栏下，状态栏为黑色加 alpha（0 为全透明）
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the window draws system bar backgrounds, which
        // setStatusBarColor needs in order to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Layout-fullscreen plus layout-stable lets content draw under the status bar while
        // keeping insets stable.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Alpha 0 gives a fully transparent bar; 255 gives opaque black.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * 给 view 加上状态栏高度的上边距
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += NotchPhoneUtils.getStatusBarHeight(view.getContext());
            view.setLayoutParams(lp);
        }
    }

    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        if (visible) {
            // Clearing FLAG_FULLSCREEN shows the status bar again; adding it hides the bar.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
