/*
 * Paints the status bar the given color and switches its icons and text to dark.
 */
package com.ralsato.commonlibrary.UI.statusBar;

import android.app.Activity;

/**
 * 状态栏设为指定颜色，图标和文字为深色
 */
public class StatusBarHelper {

    public static void setStatusBarLightMode(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        StatusBarUtils.setStatusBarLightMode(activity, true);
    }
}
