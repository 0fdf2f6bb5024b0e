/*
 * Its Builder adds nothing to the AppCompat AlertDialog.Builder, so create and show behave exactly
 * as there.
 */
package com.ralsato.commonlibrary.UI.Dialog;

import android.content.Context;

/**
 * 对话框入口：AlertDialog.newBuilder(context) 得到 AppCompat 风格的 Builder
 */
public class AlertDialog {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder extends androidx.appcompat.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
