/*
 * Copies a bean's field values into a new map by reflection.
 */
package com.ralsato.commonlibrary.utils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Bean 转请求参数：字段名为 key，跳过 null、静态字段和文件
 */
public class Map2Object {

    public static Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        // getDeclaredFields covers only fields declared in this class, not inherited ones.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // setAccessible allows private fields to be read.
            field.setAccessible(true);
            Object value = field.get(obj);
            // Primitive fields are boxed and never null, so an int of 0 is kept; a bean with name
            // "a", a null age and a File photo maps to {name=a}.
            if (value != null && !(value instanceof File)) {
                map.put(field.getName(), value);
            }
        }
        return map;
    }
}
