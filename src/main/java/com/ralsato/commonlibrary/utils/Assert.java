/*
 * Throws IllegalArgumentException when the given object is null, and otherwise returns.
 */
package com.ralsato.commonlibrary.utils;

/**
 * 断言工具
 */
public class Assert {

    public static void notNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object must not be null");
        }
    }
}
