/*
 * Formats millisecond timestamps given as text, the current time, or a duration; each call builds
 * a new SimpleDateFormat in the default locale, so calls share no formatter.
 */
package com.ralsato.commonlibrary.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化工具
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间戳（文本）按默认格式输出，不是数字时原样返回
     */
    public static String getDateTime(String millis) {
        return getDateTime(millis, DEFAULT_PATTERN);
    }

    /**
     * 毫秒时间戳（文本）按 pattern 输出，不是数字时原样返回
     */
    public static String getDateTime(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            // A null or non-numeric input such as "abc" fails parseLong and comes back unchanged;
            // an invalid pattern still throws IllegalArgumentException.
            return millis;
        }
    }

    /**
     * 当前时间按 pattern 输出
     */
    public static String getCurDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getStringDate(String pattern) {
        return getCurDateTime(pattern);
    }

    /**
     * 时长（从 0 起的 Date）输出为 HH:mm:ss
     */
    public static String DateToString(Date duration) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The GMT zone keeps the device's offset out of a duration: 3,661,000 ms prints as
        // 01:01:01 in any zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(duration);
    }
}
