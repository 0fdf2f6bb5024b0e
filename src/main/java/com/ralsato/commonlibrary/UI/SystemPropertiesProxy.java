/*
 * Loads the hidden SystemProperties class through the context's class loader and calls its static
 * get reflectively. Empty values and any exception both return null.
 */
package com.ralsato.commonlibrary.UI;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 读取系统属性（android.os.SystemProperties 不是公开 API，经反射调用）
 */
public class SystemPropertiesProxy {

    /**
     * 属性值；未设置或读取失败时为 null
     */
    public static String getString(Context context, String key) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
