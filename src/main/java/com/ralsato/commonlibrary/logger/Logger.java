/*
 * Formats messages and writes them to logcat through one shared static Settings object. init
 * changes that object and returns it for chained configuration. Every public method funnels into
 * log, which honours the level and adds the thread name and caller frames.
 */
package com.ralsato.commonlibrary.logger;

import android.util.Log;

import com.ralsato.commonlibrary.logger.internal.LogLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具，输出到 android.util.Log
 */
public final class Logger {

    /**
     * Shared by all calls; init and the Settings setters change it in place.
     */
    private static final Settings settings = new Settings();

    private Logger() {
    }

    /**
     * 设置日志 TAG，返回设置以便链式调用
     */
    public static Settings init(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static void d(Object object) {
        // String.valueOf makes a null object print as "null".
        log(Log.DEBUG, String.valueOf(object));
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, format(message, args));
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, format(message, args));
    }

    public static void i(String message) {
        log(Log.INFO, message);
    }

    /**
     * 格式化输出 JSON，不是 JSON 时按原文输出
     */
    public static void json(String json) {
        String text = json;
        try {
            // A null json trims to "", matches neither branch, and logs as "null".
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                // Indents nested JSON by two spaces.
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException e) {
            // 原文输出
        }
        log(Log.DEBUG, text);
    }

    private static String format(String message, Object... args) {
        // Without arguments or a '%', each argument is appended after a space. For example,
        // d("id", 5) gives "id 5", and a null message starts with "null".
        if (args == null || args.length == 0 || message == null || !message.contains("%")) {
            StringBuilder sb = new StringBuilder(String.valueOf(message));
            if (args != null) {
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
            }
            return sb.toString();
        }
        // A pattern with '%' goes through String.format; for example, d("%d items", 3) gives "3
        // items".
        return String.format(message, args);
    }

    private static void log(int priority, String message) {
        // NONE drops every message, whatever its priority.
        if (settings.logLevel == LogLevel.NONE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (settings.showThreadInfo) {
            sb.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        // The array begins with frames for the trace call itself, before Logger's own frames.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // 跳过 Logger 之前的栈帧及 Logger 自身的栈帧，之后为调用者
        int start = 0;
        // The first loop skips frames up to the first one inside Logger.
        while (start < trace.length && !Logger.class.getName().equals(trace[start].getClassName())) {
            start++;
        }
        // The second loop skips the Logger frames themselves (log, format, d and so on), leaving
        // start at the caller.
        while (start < trace.length && Logger.class.getName().equals(trace[start].getClassName())) {
            start++;
        }
        // Appends at most methodCount caller frames; 0 shows none, and Math.min stops at the end
        // of the trace.
        for (int i = start; i < Math.min(trace.length, start + settings.methodCount); i++) {
            sb.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                    .append('(').append(trace[i].getFileName()).append(':').append(trace[i].getLineNumber()).append(") ");
        }
        Log.println(priority, settings.tag, sb.append(message).toString());
    }

    /**
     * 日志设置
     */
    public static final class Settings {
        private String tag = "Logger";
        private int methodCount = 1;
        private boolean showThreadInfo = true;
        private LogLevel logLevel = LogLevel.FULL;

        public Settings methodCount(int count) {
            // Negative counts are clamped to 0.
            methodCount = Math.max(count, 0);
            return this;
        }

        public Settings hideThreadInfo() {
            showThreadInfo = false;
            return this;
        }

        public Settings logLevel(LogLevel level) {
            logLevel = level;
            return this;
        }
    }
}
