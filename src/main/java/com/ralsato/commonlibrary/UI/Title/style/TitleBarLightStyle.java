/*
 * Light title bar style with a fixed white background and opaque dark gray text.
 */
package com.ralsato.commonlibrary.UI.Title.style;

import android.graphics.Color;

/**
 * 浅色标题栏：白底深色字
 */
public class TitleBarLightStyle implements ITitleBarStyle {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getTextColor() {
        return 0xFF333333;
    }
}
