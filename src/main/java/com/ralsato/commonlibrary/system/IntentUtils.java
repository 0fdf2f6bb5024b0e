/*
 * Builds an explicit Intent for a target class, copying a map of extras by their runtime types. It
 * then starts the activity, or starts it for a result.
 */
package com.ralsato.commonlibrary.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面跳转工具：extras 中的值按类型放入 Intent
 */
public class IntentUtils {

    public static void switchActivity(Context context, Class<?> cls, Map<String, ?> extras) {
        Intent intent = buildIntent(context, cls, extras);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void switchActivityForResult(Activity activity, Class<?> cls, int requestCode, Map<String, ?> extras) {
        activity.startActivityForResult(buildIntent(activity, cls, extras), requestCode);
    }

    /**
     * Null extras give a bare Intent.
     */
    private static Intent buildIntent(Context context, Class<?> cls, Map<String, ?> extras) {
        Intent intent = new Intent(context, cls);
        if (extras == null) {
            return intent;
        }
        for (Map.Entry<String, ?> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // The order of checks matters: a String is also Serializable but is caught first, and
            // a type that is both Parcelable and Serializable goes in as Parcelable. Null values,
            // and types such as Short that match no branch, are left out without error.
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                // Boxed numbers are unboxed, so the receiver reads them with getIntExtra,
                // getLongExtra and so on.
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            }
        }
        return intent;
    }
}
