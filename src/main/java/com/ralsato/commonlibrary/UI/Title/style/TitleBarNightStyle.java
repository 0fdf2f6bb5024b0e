/*
 * Dark title bar style that swaps the light style's colors: an opaque dark gray background with
 * white text.
 */
package com.ralsato.commonlibrary.UI.Title.style;

/**
 * 深色标题栏：深底白字
 */
public class TitleBarNightStyle implements ITitleBarStyle {

    @Override
    public int getBackgroundColor() {
        return 0xFF333333;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }
}
