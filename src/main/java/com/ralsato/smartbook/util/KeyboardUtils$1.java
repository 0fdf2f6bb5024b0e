/*
 * Receives the result of a soft-keyboard request and calls KeyboardUtils.toggleSoftInput when the
 * result code says the keyboard was already hidden or has just been hidden.
 */
package com.ralsato.smartbook.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.ralsato.smartbook.util.KeyboardUtils;

public final class KeyboardUtils$1 extends ResultReceiver {
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                || resultCode == InputMethodManager.RESULT_HIDDEN) {
            KeyboardUtils.toggleSoftInput();
        }
    }

    protected KeyboardUtils$1() {
        // With a null Handler, results are delivered directly on the sending thread rather than
        // posted.
        super((Handler) null);
    }
}
