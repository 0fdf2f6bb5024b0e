/*
 * Adds nothing to AppCompatEditText: the constructors pass their arguments straight through, so
 * the view can be built in code or inflated from XML, with or without a default style.
 */
package com.ralsato.commonlibrary.widget.editview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框
 */
public class FEditText extends AppCompatEditText {

    public FEditText(Context context) {
        super(context);
    }

    public FEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
