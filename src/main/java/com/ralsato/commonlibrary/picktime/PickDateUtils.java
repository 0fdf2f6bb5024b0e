/*
 * Shows a DatePickerDialog that starts on today's date. The chosen date, or a cancellation, is
 * reported to the callback given in the constructor.
 */
package com.ralsato.commonlibrary.picktime;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框，默认选中今天
 */
public class PickDateUtils {

    private final Context mContext;
    private final IPickDateCallBack mCallBack;

    public PickDateUtils(Context context, IPickDateCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void showPickDate() {
        Calendar now = Calendar.getInstance();
        // The picker's month is zero-based, so the text adds 1; month 0 prints as "-01-" with the
        // year and day padded.
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, day) ->
                mCallBack.dateCallBack(year, month, day,
                        String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, day)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Fires when the dialog is cancelled, for example with back or an outside tap, not after a
        // date is set.
        dialog.setOnCancelListener(d -> mCallBack.onDateCancel());
        dialog.show();
    }
}
