package com.galvero.pen;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the SDK's settings objects so that the SDK never keeps a caller's instance.
 */
class PaperSizeCopier {
    /**
     * A new object of the same class with the same instance field values.
     */
    static Object copy(Object source) {
        if (source == null) {
            return null;
        }
        try {
            Object target = source.getClass().getDeclaredConstructor().newInstance();
            for (Field field : source.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.set(target, field.get(source));
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot copy " + source.getClass(), e);
        }
    }

    /**
     * A Parcelable goes through a Parcel (so nothing is shared); anything else is copied field by
     * field.
     */
    static Object deepCopy(Object source) {
        if (!(source instanceof Parcelable)) {
            return copy(source);
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable((Parcelable) source, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(source.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
