/*
 * Holds one class record as plain public fields with getters and setters. Prices, discount and
 * avage are strings that callers must parse, and two fields carry no fixed element or value type.
 */
package com.ralsato.smartbook.bean;

import java.util.List;

public class ClassInfo {

    public String avage;
    public String classname;
    public String discount;
    public String flag_status;
    public String id;
    public String price;
    public String t_id;
    /**
     * Typed Object, so it can hold null, a string or any other value, and readers must check its
     * type before casting.
     */
    public Object teacher_name;
    /**
     * Elements have no declared type, so each one must be checked or cast when read; the setter
     * accepts a list of any element type.
     */
    public List<?> tasklist;

    public String getAvage() {
        return avage;
    }

    public void setAvage(String avage) {
        this.avage = avage;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFlag_status() {
        return flag_status;
    }

    public void setFlag_status(String flag_status) {
        this.flag_status = flag_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public Object getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(Object teacher_name) {
        this.teacher_name = teacher_name;
    }

    public List<?> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<?> tasklist) {
        this.tasklist = tasklist;
    }
}
