/*
 * Contract for a title bar style that supplies its background color and text color as ARGB ints.
 */
package com.ralsato.commonlibrary.UI.Title.style;

/**
 * 标题栏样式：背景色与文字色
 */
public interface ITitleBarStyle {

    int getBackgroundColor();

    int getTextColor();
}
