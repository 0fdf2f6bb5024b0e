package com.ralsato.smartbook.bean;

/**
 * Plain int constants, not an enum. Compare user type codes with == against these values.
 */
public class UserType {

    public static final int USER_TYPE_TEACHER_2 = 2;
    public static final int USER_TYPE_STUDENT_3 = 3;

}
