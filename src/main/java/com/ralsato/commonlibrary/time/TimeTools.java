/*
 * Returns the current epoch time in milliseconds, and formats a Date with a DateFormat that the
 * caller supplies.
 */
package com.ralsato.commonlibrary.time;

import java.text.DateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeTools {

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}
