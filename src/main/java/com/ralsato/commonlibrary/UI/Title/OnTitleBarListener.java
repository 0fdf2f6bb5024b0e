/*
 * Receives clicks on the left, title and right parts of TitleBar.
 */
package com.ralsato.commonlibrary.UI.Title;

import android.view.View;

/**
 * 标题栏点击监听
 */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
