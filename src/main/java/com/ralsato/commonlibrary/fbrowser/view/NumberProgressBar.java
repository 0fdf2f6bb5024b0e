/*
 * Adds nothing to the library progress bar; its only constructor passes context and XML attributes
 * through.
 */
package com.ralsato.commonlibrary.fbrowser.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带百分比数字的进度条（daimajia NumberProgressBar）
 */
public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
