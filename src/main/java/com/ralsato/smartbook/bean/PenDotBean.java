/*
 * Holds one pen point for drawing: the page, float coordinates, pressure, a stroke-phase code,
 * colour, width and time. nType is stored as given; setnType does not check it against the
 * PEN_DOWN, PEN_MOVE and PEN_UP constants declared below. The class is Serializable without an
 * explicit serialVersionUID, so the JVM derives one from the class shape, and changing the fields
 * changes that value.
 */
package com.ralsato.smartbook.bean;

import java.io.Serializable;

public class PenDotBean implements Serializable {
    public int pageId;
    public float PointX;
    public float PointY;
    public int force;
    public int nType;
    public int color;
    public float penWidth;
    public long timeLong;

    public int getColor() {
        return color;
    }

    public int getForce() {
        return force;
    }

    public int getPageId() {
        return pageId;
    }

    public float getPenWidth() {
        return penWidth;
    }

    public float getPointX() {
        return PointX;
    }

    public float getPointY() {
        return PointY;
    }

    public long getTimeLong() {
        return timeLong;
    }

    /**
     * The lower-case n after get and set matches the JavaBeans property name nType.
     */
    public int getnType() {
        return nType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPenWidth(float penWidth) {
        this.penWidth = penWidth;
    }

    public void setPointX(float pointX) {
        PointX = pointX;
    }

    public void setPointY(float pointY) {
        PointY = pointY;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    /**
     * 笔触类型
     */
    public static final int PEN_DOWN = 0; //落下
    public static final int PEN_MOVE = 1; //滑动
    public static final int PEN_UP = 2;//抬起


    @Override
    public String toString() {
        return "PenDotBean{" +
                "pageId=" + pageId +
                ", PointX=" + PointX +
                ", PointY=" + PointY +
                ", force=" + force +
                ", nType=" + nType +
                ", color=" + color +
                ", penWidth=" + penWidth +
                ", timeLong=" + timeLong +
                '}';
    }
}
