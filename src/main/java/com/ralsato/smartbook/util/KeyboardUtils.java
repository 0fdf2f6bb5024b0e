package com.ralsato.smartbook.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ralsato.commonlibrary.utils.ApplicationUtils;

/**
 * Soft keyboard helper. It holds no anonymous class: KeyboardUtils$1 is the name of its result
 * receiver, which toggles the keyboard once it is reported hidden.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) ApplicationUtils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
