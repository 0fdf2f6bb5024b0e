/*
 * Lists page layouts, each with an int value; CUSTOM copies B5's value, 5.
 */
package com.ralsato.smartbook.bean;

/**
 * 用于记录当前界面上的笔记样式的枚举
 */
public enum SceneType {
    NOTHING(0),
    A4(1),
    A4_horizontal(2),
    A5(3),
    A5_horizontal(4),
    B5(5),
    B5_horizontal(6),
    CUSTOM(B5.getValue());

    public final int value;

    SceneType(int i) {
        value = i;
    }

    /**
     * Looks up by declaration position, not by value: 7 gives CUSTOM, while negative numbers or
     * numbers above 7 give NOTHING.
     */
    public  static  SceneType toSceneType(int i){
        if (i < 0 || i >= values().length)
            return NOTHING;
        return values()[i];
    }

    public final int getValue() {
        return value;
    }
}
